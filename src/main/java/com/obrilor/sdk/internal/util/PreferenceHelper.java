/*
 * Reads and writes strings in the app-private account_sdk preferences file; the public static
 * fields hold key names for callers.
 */
package com.obrilor.sdk.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {
    public static String versionKey = "funsdk_ver";
    public static String accountsKey = "funsdk_accounts";
    public static String defaultAccountKey = "funsdk_account_def";

    public static String localMacUserKey = "local_mac_user";

    /**
     * 将指定的字符串以指定的key写入分组为account_sdk的SharedPreferences文件中，并以异步的
     * 方式提交应用。
     */
    public static void putString(Context context, String key, String val) {
        SharedPreferences preferences = context.getSharedPreferences("account_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        // apply returns before the disk write, but a read right after in the same process already
        // sees the new value.
        editor.apply();
    }

    /**
     * 从指定的SharedPreferences文件中获取key对应的字符串。
     */
    public static String getString(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("account_sdk", Context.MODE_PRIVATE);
        // Null when the key was never written.
        return preferences.getString(key, null);
    }
}
