/*
 * Queues statistic events through an IntentService. report packs service, func, values and a
 * minimum count into an Intent. onHandleIntent handles one intent at a time on the worker thread:
 * it stores the event as a row, then uploads all rows through FunUtils once the row count reaches
 * the minimum and a network is connected. Rows live in a private SQLite table keyed by insert
 * time, opened in onCreate and closed in onDestroy.
 */
package com.obrilor.statistic;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.Map;

public class StatisticService extends IntentService {

    private static final String EXTRA_SERVICE = "service";
    private static final String EXTRA_FUNC = "func";
    private static final String EXTRA_VALUES = "values";
    private static final String EXTRA_COUNT = "count";

    private StatisticDatabase mDatabase;

    public StatisticService() {
        super("Statistic");
    }

    /**
     * A minimum count of 1 uploads right after storing whenever a network is connected.
     */
    public static void report(Context context, String service, String func, ContentValues values) {
        report(context, service, func, values, 1);
    }

    public static void report(Context context, String service, String func,
                              ContentValues values, int minCount) {
        Intent intent = new Intent(context, StatisticService.class);
        intent.putExtra(EXTRA_SERVICE, service);
        intent.putExtra(EXTRA_FUNC, func);
        intent.putExtra(EXTRA_VALUES, values);
        intent.putExtra(EXTRA_COUNT, minCount);
        context.startService(intent);
    }

    private void storeStatistic(Intent intent) {
        String service = intent.getStringExtra(EXTRA_SERVICE);
        String func = intent.getStringExtra(EXTRA_FUNC);
        ContentValues values = intent.getParcelableExtra(EXTRA_VALUES);

        if (values != null) {
            // A caller's mac key is dropped; the upload appends its own mac parameter.
            values.remove("mac");
        }
        // Events with an empty service or func, or with no values left after removing mac, are not
        // stored.
        if (TextUtils.isEmpty(service) || TextUtils.isEmpty(func) || values == null || values.size() <= 0) {
            return;
        }

        // The values become one key=value& string; for example, a=1 and b=x give a=1&b=x&, ordered
        // as the value set iterates.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            FunUtils.appendValue(builder, entry.getKey(), entry.getValue());
        }

        values = new ContentValues();
        // _date is the primary key, so if a second event arrives in the same millisecond, insert
        // returns -1 and that event is not stored.
        values.put("_date", System.currentTimeMillis());
        values.put("service", service);
        values.put("func", func);
        values.put("_data", builder.toString());

        mDatabase.getWritableDatabase().insert(StatisticDatabase.STATISTICS_TABLE,
                null, values);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.mDatabase = new StatisticDatabase(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDatabase.close();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing count extra defaults to 1.
            int minCount = intent.getIntExtra(EXTRA_COUNT, 1);

            storeStatistic(intent);

            // Upload waits until the stored rows reach minCount, for example until the fifth event
            // with minCount 5, and also needs a connected network.
            if (mDatabase.getCount() >= minCount && FunUtils.isNetworkConnected(this)) {
                SQLiteDatabase database = mDatabase.getWritableDatabase();
                FunUtils.reportStatistics(this, database);
            }
        }
    }

    private static final class StatisticDatabase extends SQLiteOpenHelper {

        private static final String NAME = "statistic.db";
        private static final int VERSION = 1;
        private static final String STATISTICS_TABLE = "statistics";

        public StatisticDatabase(Context context) {
            super(context, NAME, null, VERSION);
        }

        /**
         * Getting the writable database runs onCreate on first use; the compiled statement is
         * closed even if the query throws.
         */
        public int getCount() {
            SQLiteDatabase db = getWritableDatabase();
            String sql = "SELECT COUNT(*) FROM " + STATISTICS_TABLE;
            SQLiteStatement statement = db.compileStatement(sql);

            try {
                return (int) statement.simpleQueryForLong();
            } finally {
                statement.close();
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _date is INTEGER PRIMARY KEY, so it stands for the rowid; the column order here
            // fixes the indexes FunUtils reads.
            StringBuilder builder = new StringBuilder(256);
            builder.append("CREATE TABLE ")
                    .append("IF NOT EXISTS")
                    .append(' ')
                    .append(STATISTICS_TABLE)
                    .append(" (")
                    .append("_date").append(' ').append("INTEGER PRIMARY KEY,")
                    .append("service").append(' ').append("TEXT,")
                    .append("func").append(' ').append("TEXT,")
                    .append("_data").append(' ').append("TEXT)");
            db.execSQL(builder.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
