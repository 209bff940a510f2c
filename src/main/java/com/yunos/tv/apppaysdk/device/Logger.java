/*
 * Gates every log call through isDebugEnabled. That check is true when setDebugEnabled(true) was
 * called or when the system property debug.app.pay.sdk reads exactly "true"; otherwise debug, warn
 * and error print nothing.
 */
package com.yunos.tv.apppaysdk.device;

import android.text.TextUtils;
import android.util.Log;

/**
 * Description: 日志处理
 */
public class Logger {

    private static boolean debugEnabled = false;

    /**
     * Debug模式，日志输出
     */
    public static boolean isDebugEnabled() {
        // While the flag is false, the property lookup runs again on each log call.
        return debugEnabled || checkDebugProperty();
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.debugEnabled = debugEnabled;
    }

    /**
     * 打印调试信息
     */
    public static void debug(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }

    /**
     * 打印警告信息
     */
    public static void warn(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.w(tag, msg);
        }
    }

    /**
     * 打印错误信息
     */
    public static void error(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.e(tag, msg);
        }
    }

    /**
     * 检查系统属性是否开启调试
     */
    private static boolean checkDebugProperty() {
        String debugState = DeviceInfo.getSystemPropertyOrDefault("debug.app.pay.sdk", "false");
        if (TextUtils.isEmpty(debugState)) {
            return false;
        }

        // Only the lowercase text "true" turns logging on; "TRUE", "1" or any other value counts
        // as off.
        if ("false".equals(debugState)) {
            return false;
        } else if ("true".equals(debugState)) {
            return true;
        }

        return false;
    }
}
