/*
 * Keeps one JuOrm database, report.db, holding ReportBean event rows and StrategyBean rows that
 * are looked up by app_key. getInstance builds it lazily, and the query, count and delete methods
 * each build a QueryBuilder or WhereBuilder filter on the type, app_key and event_code columns.
 */
package com.ju.lib.datareport;

import android.content.Context;

import com.ju.lib.datalayer.database.JuOrm;
import com.ju.lib.datalayer.database.asist.QueryBuilder;
import com.ju.lib.datalayer.database.asist.WhereBuilder;
import com.ju.lib.datalayer.database.config.DatabaseConfig;
import com.ju.lib.utils.log.LogUtil;

import java.util.Collection;
import java.util.List;

class ReportDatabase {
    private static final String TAG = ReportDatabase.class.getSimpleName();

    private static final String DATABASE_NAME = "report.db";
    private static final int DB_VERSION = 1;


    private static ReportDatabase INSTANCE;
    private JuOrm mJuOrm;

    /**
     * Synchronized so that concurrent first calls create a single instance; only the first
     * caller's context is used, and later contexts are ignored.
     */
    public synchronized static ReportDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ReportDatabase(context);
        }
        return INSTANCE;
    }

    /**
     * Opens the database at version 1 with the config's debugged flag set.
     */
    private ReportDatabase(Context context) {
        DatabaseConfig config = new DatabaseConfig(context, DATABASE_NAME);
        config.debugged = true;
        config.dbVersion = DB_VERSION;
        mJuOrm = JuOrm.newSingleInstance(config);
    }

    public long insert(ReportBean strategy) {
        return mJuOrm.insert(strategy);
    }


    public int delete(Collection<ReportBean> strategy) {
        return mJuOrm.delete(strategy);
    }

    public int deleteALL(Class<ReportBean> clz) {
        return mJuOrm.deleteAll(clz);
    }

    /**
     * limit(0, limit) returns at most limit matching rows starting at offset 0, e.g. limit 50
     * gives the first 50 rows of that type and key.
     */
    public List<ReportBean> query(String key, int type, int limit) {
        return mJuOrm.query(QueryBuilder.create(ReportBean.class)
                .whereEquals("type", type)
                .whereAppendAnd()
                .whereEquals("app_key", key)
                .limit(0, limit));
    }

    public List<ReportBean> query(String key,int type) {
        return mJuOrm.query(QueryBuilder.create(ReportBean.class)
                .whereEquals("type", type)
                .whereAppendAnd()
                .whereEquals("app_key", key));
    }

    public List<ReportBean> query(int type) {
        return mJuOrm.query(QueryBuilder.create(ReportBean.class)
                .whereEquals("type", type));
    }

    public long getCount(int type) {
        // Counts rows of one type across every app_key.
        return (long)mJuOrm.queryCount(QueryBuilder.create(ReportBean.class)
                .whereEquals("type", type));
    }

    public long getCountAll() {
        return (long)mJuOrm.queryCount(QueryBuilder.create(ReportBean.class));
    }

    public long getCount(String key,int type) {
        return (long)mJuOrm.queryCount(QueryBuilder.create(ReportBean.class)
                .whereEquals("type", type)
                .whereAppendAnd()
                .whereEquals("app_key", key));
    }

    /**
     * 过滤eventCode,删除多余的event
     *
     * @param eventCodes
     * @return
     */
    public int filter(Collection<String> eventCodes) {
        LogUtil.d(TAG, "filter: eventCodes = " + eventCodes);
        return mJuOrm.delete(WhereBuilder.create(ReportBean.class)
                .notIn("event_code", eventCodes.toArray()));
    }

    /**
     * 删除对应type、key和eventCode的数据
     *
     * @param key
     * @param type
     * @param eventCodes
     * @return
     */
    public int filter(String key,int type,String eventCodes) {
        LogUtil.d(TAG, "filter: eventCodes = " + eventCodes);
        return mJuOrm.delete(WhereBuilder.create(ReportBean.class)
                .equals("type",type).and()
                .equals("app_key",key).and()
                .equals("event_code", eventCodes));
    }

    /**
     * 删除对应type和key的数据
     *
     * @param key
     * @param type
     * @return
     */
    public int filter(String key,int type) {
        LogUtil.d(TAG, "filter: key = " + key + ", " + "type = " + type);
        return mJuOrm.delete(WhereBuilder.create(ReportBean.class)
                .equals("type",type).and()
                .equals("app_key",key));
    }

    /**
     * Returns the first stored strategy for the key, or null when there is none; if there are
     * several rows, the extra ones are only shown in the logged size.
     */
    public StrategyBean getStrategyBean(String key) {
        List<StrategyBean> strategyBeanList = mJuOrm.query(QueryBuilder.create(StrategyBean.class)
                .whereEquals("app_key", key));
        if (strategyBeanList != null && !strategyBeanList.isEmpty()) {
            LogUtil.d(TAG, "Strategy size is " + strategyBeanList.size());
            return strategyBeanList.get(0);
        } else {
            LogUtil.d(TAG, "NO Strategy! ");
            return null;
        }
    }

    public long putStrategyBean(StrategyBean strategyBean) {
        return mJuOrm.insert(strategyBean);
    }
}
