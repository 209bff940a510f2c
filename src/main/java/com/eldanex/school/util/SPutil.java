package com.eldanex.school.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储工具
 */
public class SPutil {
    private static final String NAME = "config";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setPrefString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getPref(context).getString(key, defaultValue);
    }

    /** 删除一条记录 **/
    public static void clearRecourds(Context context, String key) {
        getPref(context).edit().remove(key).apply();
    }
}
