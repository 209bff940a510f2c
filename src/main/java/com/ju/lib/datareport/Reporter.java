/*
 * Turns maps of event fields into ReportBean records and routes them. Each map must carry an event
 * type and an event position; the first digit of the type selects the report category, and type
 * plus position form the event code. Ordinary events go to a ReportExecutor, and state events go
 * to a ConstantlyReportExecutor when it accepts them. Crash events are written to ReportDatabase
 * and uploaded by starting ReportService. The strategy queries read the executor's current
 * Strategy and give null or false until one is loaded.
 */
package com.ju.lib.datareport;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class Reporter {

    private static final String TAG = "Reporter";

    /**
     * 异常事件
     */
    static final int TYPE_EXCEPTION = 0;

    /**
     * 调试日志
     */
    static final int TYPE_DEBUG = 1;

    /**
     * 业务日志
     */
    static final int TYPE_BUSINESS = 2;

    /**
     * Crash日志
     */
    static final int TYPE_CRASH = 3;

    /**
     * 持续性(状态)日志
     */
    static final int TYPE_CYCLE = 4;

    private Context mContext;

    private String mAppKey;

    private String mDeviceId;

    private String mVersion;

    private static final String KEY_EVENT_TYPE = "eventType";

    private static final String KEY_EVENT_POS = "eventPos";

    private static final String STRATEGY_URL = "api-gps.hismarttv.com";

    /**
     * Host passed to ReportService for crash uploads; the built-in default replaces a null or
     * empty constructor argument, while the ReportExecutor still receives the raw argument.
     */
    private final String mStrategyUrl;

    private ConstantlyReportExecutor constantlyReportExecutor;

    private ReportExecutor mReportExcutor;

    public interface StrategyListener {
        void onFinished(Strategy strategy);
    }

    Reporter(Context context, Looper looper, Executor executor, String deviceId, String appKey, String version, String strategyUrl) {
        mContext = context;
        constantlyReportExecutor = new ConstantlyReportExecutor();
        mReportExcutor = new ReportExecutor(context, looper, executor, deviceId, appKey, version, constantlyReportExecutor, strategyUrl);
        mAppKey = appKey;
        mDeviceId = deviceId;
        mVersion = version;
        if (TextUtils.isEmpty(strategyUrl)) {
            mStrategyUrl = STRATEGY_URL;
        } else {
            mStrategyUrl = strategyUrl;
        }
    }

    public boolean isStrategyReady() {
        return mReportExcutor.getStrategy() != null;
    }

    /**
     * Returns null both before a strategy is loaded and when the parameter is absent.
     */
    public String getStrategyExtParam(String paramName) {
        Strategy s = mReportExcutor.getStrategy();
        if (s == null) {
            return null;
        }

        return s.getExt().get(paramName);
    }

    /**
     * False before a strategy is loaded or when its tag set is null or empty; otherwise the result
     * is whether the set contains the code.
     */
    public boolean checkEventCode(String eventCode) {
        Strategy s = mReportExcutor.getStrategy();
        if (s == null) {
            return false;
        }

        Set<String> tags = s.getTags();
        if (tags == null || tags.isEmpty()) {
            return false;
        }

        return tags.contains(eventCode);
    }

    public Set<String> getStrategyExtParamKeys() {
        Strategy s = mReportExcutor.getStrategy();
        if (s == null) {
            return null;
        }

        return s.getExt().keySet();
    }

    /**
     * 打点
     */
    public void report(Map<String, String> map) {
        ReportBean bean = getBean(map);
        if (bean == null) {
            return;
        }
        mReportExcutor.report(bean);
    }

    /**
     * 打点
     */
    public void report(Map<String, String>... maps) {
        report(Arrays.asList(maps));
    }

    /**
     * 持续性(状态)埋点
     */
    public void constantlyReport(Map<String, String> map) {
        ReportBean bean = getBean(map);
        if (bean == null) {
            return;
        }
        reportonstantlyReport(bean, false);
    }

    /**
     * 持续性(状态)埋点根据平台策略
     */
    public void constantlyReportByStrategy(Map<String, String> map) {
        ReportBean bean = getBean(map);
        if (bean == null) {
            return;
        }
        reportonstantlyReport(bean, true);
    }

    /**
     * 持续性埋点
     */
    private void reportonstantlyReport(ReportBean bean, boolean isConstrainedByStrategy) {
        // State events go to the constant executor only when it is ready and accepts the bean
        // under the given strategy flag; in every other case they fall back to the ordinary
        // executor, so none is dropped at this point.
        if (constantlyReportExecutor.isReady() &&
                constantlyReportExecutor.isConstantlyReport(bean, isConstrainedByStrategy)) {
            constantlyReportExecutor.report(bean);
        } else {
            mReportExcutor.report(bean);
        }
    }

    public void updateStrategy() {
        mReportExcutor.updateStrategy();
    }

    /**
     * Maps without an event type or position are skipped, so the list passed on can be shorter
     * than col, or even empty.
     */
    public void report(Collection<Map<String, String>> col) {
        List<ReportBean> list = new ArrayList<ReportBean>(col.size());
        for (Map<String, String> m : col) {
            ReportBean bean = getBean(m);
            if (bean != null) {
                list.add(bean);
            }
        }
        mReportExcutor.report(list);
    }

    /**
     * The type is fixed to TYPE_CRASH, whatever the first digit of eventType is; the row is stored
     * before the service starts, so ReportService finds it when it queries the database.
     */
    public void reportCrash(Map<String, String> map) {
        ReportBean bean = getBean(TYPE_CRASH, map);
        if (bean == null) {
            return;
        }

        ReportDatabase.getInstance(mContext).insert(bean);

        startReportService(mContext, mDeviceId, mVersion, mStrategyUrl);
    }

    static void startReportService(Context context, String deviceId, String version, String strategyUrl) {
        Intent intent = new Intent(context, ReportService.class);
        intent.putExtra(ReportService.KEY_DEVICE_ID, deviceId);
        intent.putExtra(ReportService.KEY_VERSION, version);
        intent.putExtra(ReportService.KEY_STRATEGY_HOST, strategyUrl);
        context.startService(intent);
    }

    /**
     * The category is the first character of the event type read as a digit; for eventType "3001"
     * this gives 3, which is TYPE_CRASH. A non-digit first character makes parseInt throw
     * NumberFormatException.
     */
    private ReportBean getBean(Map<String, String> map) {
        String type = getEventType(map);
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        return getBean(Integer.parseInt(type.substring(0, 1)), map);
    }

    private ReportBean getBean(int type, Map<String, String> map) {
        String type3 = getEventType(map);
        String pos = getEventPos(map);
        if (TextUtils.isEmpty(pos) || TextUtils.isEmpty(type3)) {
            return null;
        }

        // With eventType "2001" and eventPos "07", the code is "200107".
        String eventCode = type3 + pos;

        // The whole map, including the type and position keys, is stored as a JSON string, and the
        // timestamp is in seconds.
        return new ReportBean(mAppKey, type, eventCode, new JSONObject(map).toString(), System.currentTimeMillis() / 1000);
    }

    private String getEventType(Map<String, String> map) {
        return getMap(map, KEY_EVENT_TYPE);
    }

    private String getEventPos(Map<String, String> map) {
        return getMap(map, KEY_EVENT_POS);
    }

    /**
     * Falls back to the lower-case key only when the exact key is missing or empty, so "eventType"
     * is tried first and "eventtype" second.
     */
    private String getMap(Map<String, String> map, String key) {
        String result = map.get(key);
        if (TextUtils.isEmpty(result)) {
            return map.get(key.toLowerCase());
        }
        return result;
    }
}
