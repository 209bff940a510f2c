/*
 * Reports an analytics event, renaming setting_payment to sdk_payment and adding the package name
 * and an empty channel id to cv, which stay in the caller's object.
 */
package com.obrilor.sdk.internal.util;

import android.content.ContentValues;
import android.content.Context;

import com.obrilor.statistic.StatisticService;

public final class StatisticUtil {
    public static void reportEvent(Context context, String event, ContentValues cv) {
        // A null context skips reporting; otherwise cv must be non-null.
        if (context == null) {
            return;
        }
        String eventName = "setting_payment".equals(event) ? "sdk_payment" : event;
        cv.put("pkg_name", context.getPackageName());
        cv.put("channel_id", "");
        StatisticService.report(context, "fun_ott", eventName, cv);
    }
}
