/*
 * Stores named configuration values per sid in the confdata content provider, one row per sid and
 * confname pair, and broadcasts PUSHCONF_UPDATE so listeners learn of changes. getValue is the
 * shared lookup: delValue calls it first to refuse missing entries, and setValue calls it to fall
 * back to addValue. After a successful update, setValue decides what to broadcast. Application
 * sids always notify. PushService entries notify only inside the stored push time window, except
 * start and stop time changes, which always notify. PushOnoff also gets its own PUSHONOFF_UPDATE
 * broadcast.
 */
package com.lenovo.leos.push;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Time;

/**
 * 这个类控制着数据库配置参数的读写和数据库检索
 * 
 */
public class PsPushConfData {

    /**
     * SID_PUSH is the sid holding the service's own settings; the CONF_APP* names are stored under
     * an application's sid.
     */
    public final static String SID_PUSH = "PushService";
    public final static String CONF_LPSSERVERADDR = "LpsServerAddress";
    public final static String CONF_PUSHINTERNALTIME = "PushInternalTime";
    public final static String CONF_PUSHSTARTTIME = "PushStartTime";
    public final static String CONF_PUSHSTOPTIME = "PushStopTime";
    public final static String CONF_PUSHFILELIMIT = "PushFileLimit";
    public final static String CONF_PUSHONOFF = "PushOnoff"; // msg push on-off
    public final static String CONF_APPPUSHONOFF = "Onoff";
    public final static String CONF_APPPUSHCONTENT = "PushContent";
    public final static String CONF_APPPUSHREQUIRE = "PushRequire";
    private static final String UPDATE_ACTION = "android.intent.action.PUSHCONF_UPDATE";
    private static final Uri CONFDATA_URI = Uri
            .parse("content://com.android.provider.pushconf/confdata");
    private static final String FIELDNAME1 = "sid";
    private static final String FIELDNAME2 = "confname";
    private static final String FIELDNAME3 = "confvalue";

    /**
     * 添加制定配置参数到数据库中，并保存
     * @param context
     * @param sid
     * @param confname
     * @param confvalue
     * @return
     */
    public static boolean addValue(Context context, String sid, String confname, String confvalue) {
        ContentValues values = new ContentValues();
        values.put(FIELDNAME1, sid);
        values.put(FIELDNAME2, confname);
        values.put(FIELDNAME3, confvalue);

        // Inserts without checking for an existing row with the same sid and confname; setValue
        // does that check before calling here. A null Uri returns false with no broadcast.
        if (context.getContentResolver().insert(CONFDATA_URI, values) == null) {
            return false;
        }

        // 发送广播
        Intent intent = new Intent(UPDATE_ACTION);
        // Every successful insert is broadcast, unlike setValue, which filters PushService updates
        // by time window.
        intent.putExtra("sid", sid);
        intent.putExtra("confname", confname);
        intent.putExtra("confvalue", confvalue);
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * 删除制定的配置参数
     * @param context
     * @param sid
     * @param confname
     * @return
     */
    public static boolean delValue(Context context, String sid, String confname) {
        // A missing entry returns false without deleting anything, and no broadcast is sent on
        // delete.
        if (getValue(context, sid, confname) == null) {
            return false;
        }

        String where = "(" + FIELDNAME1 + "=?) AND (" + FIELDNAME2 + "=?)";

        // True only when the provider reports at least one deleted row.
        if (context.getContentResolver().delete(CONFDATA_URI, where,
                new String[] { sid, confname }) > 0) {
            return true;
        }

        return false;
    }

    /**
     * 修改制定的配置参数
     * @param context
     * @param sid
     * @param confname
     * @param confvalue
     * @return
     */
    public static boolean setValue(Context context, String sid, String confname, String confvalue) {
        // 判断配置表中是否存在，如果不存在执行添加操作
        if (getValue(context, sid, confname) == null) {
            // A missing entry is inserted instead, and that path broadcasts unconditionally.
            return addValue(context, sid, confname, confvalue);
        }

        ContentValues values = new ContentValues();
        // Only confvalue changes; sid and confname form the match key.
        values.put(FIELDNAME3, confvalue);

        String where = "(" + FIELDNAME1 + "=?) AND (" + FIELDNAME2 + "=?)";

        if (context.getContentResolver().update(CONFDATA_URI, values, where,
                new String[] { sid, confname }) <= 0) {
            return false;
        }
        // The window is read after the update, so a change to PushStartTime or PushStopTime is
        // already reflected here.
        String pushStart = getValue(context, PsPushConfData.SID_PUSH,
                PsPushConfData.CONF_PUSHSTARTTIME);
        String pushStop = getValue(context, PsPushConfData.SID_PUSH,
                PsPushConfData.CONF_PUSHSTOPTIME);
        // 未保存推送时段时，开始与结束相同，视为全天
        int startminute = 0;
        int stopminute = 0;
        // Times are parsed as "H:M" into minutes since midnight, so "22:30" gives 22*60+30 = 1350.
        // A value without ':' or with non-numeric parts throws. If either value is missing, both
        // stay 0.
        if (pushStart != null && pushStop != null) {
            String[] starttime = pushStart.split(":");
            startminute = Integer.valueOf(starttime[0]) * 60 + Integer.valueOf(starttime[1]);
            String[] stoptime = pushStop.split(":");
            stopminute = Integer.valueOf(stoptime[0]) * 60 + Integer.valueOf(stoptime[1]);
        }
        Time time = new Time();
        time.setToNow();
        int iminute;
        // The current local time of day in minutes, from 0 to 1439; 13:05 gives 785.
        iminute = time.hour * 60 + time.minute;
        // Worked cases for the window test. Start 08:00 (480) and stop 22:00 (1320) pass the first
        // clause at 12:30 (750). Start 22:00 (1320) and stop 06:00 (360) pass at 23:00, since 1380
        // lies between 1320 and 1500, and at 03:00, since 180 <= 360, but fail at 12:00 (720).
        // With no stored window both bounds are 0, and the second clause holds for every minute of
        // the day.
        if (sid.equalsIgnoreCase("PushService")) {// 推送服务自身的配置
            // StartTime<= StopTime 且在此之间，或者是StopTime<StartTime 在前或者在后
            if ((startminute <= stopminute && startminute <= iminute && iminute <= stopminute)
                    || (stopminute <= startminute && (startminute <= iminute && iminute <= 1500 || iminute <= stopminute))) {
                Intent intent = new Intent(UPDATE_ACTION);
                intent.putExtra("sid", sid);
                intent.putExtra("confname", confname);
                intent.putExtra("confvalue", confvalue);
                context.sendBroadcast(intent);
            } else {
                // Outside the window, only start or stop time changes are broadcast, so other
                // PushService settings change silently.
                if (confname.equalsIgnoreCase("PushStartTime")
                        || confname.equalsIgnoreCase("PushStopTime")) {// 不在推送时段内时只通知时间的变化
                    Intent intent = new Intent(UPDATE_ACTION);
                    intent.putExtra("sid", sid);
                    intent.putExtra("confname", confname);
                    intent.putExtra("confvalue", confvalue);
                    context.sendBroadcast(intent);
                }
            }
            // PushOnoff gets this separate broadcast whether or not the window matched, so it can
            // go out alongside the general update.
            if (confname.equalsIgnoreCase("PushOnoff")) {
                Intent intent = new Intent("android.intent.action.PUSHONOFF_UPDATE");
                intent.putExtra("sid", sid);
                intent.putExtra("confname", confname);
                intent.putExtra("confvalue", confvalue);
                context.sendBroadcast(intent);
            }
        } else {// 应用的配置
            // Entries under any sid other than PushService are always broadcast after a successful
            // update.
            Intent intent = new Intent(UPDATE_ACTION);
            intent.putExtra("sid", sid);
            intent.putExtra("confname", confname);
            intent.putExtra("confvalue", confvalue);
            context.sendBroadcast(intent);
        }

        return true;
    }

    /**
     * 获取指定配置参数
     * @param context
     * @param sid
     * @param confname
     * @return
     */
    public static String getValue(Context context, String sid, String confname) {
        // Matches on both sid and confname and returns column 3 of the first row as the value. A
        // query exception is printed and treated like no row, so callers get null both for missing
        // entries and for provider failures.
        String where = "(" + FIELDNAME1 + "=?) AND (" + FIELDNAME2 + "=?)";

        ContentResolver cntResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cntResolver.query(CONFDATA_URI, null, where,
                    new String[] { sid, confname }, null);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }

        if (cursor == null) {
            return null;
        } else if (cursor.getCount() == 0) {
            // The cursor is closed on the empty result as well as after reading.
            cursor.close();
            return null;
        } else {
            cursor.moveToFirst();
            String confValue = cursor.getString(3);
            cursor.close();
            return confValue;
        }
    }
}
