package com.ju.lib.datacommunication.network.http.utils;

import android.util.Log;

/** Log of the HTTP library; the parts of a message are joined. */
public class HttpLog {
    private static volatile boolean enabled = true;

    public static void setEnable(boolean enable) {
        enabled = enable;
    }

    public static boolean isHttpStackLogAble() {
        return enabled;
    }

    public static void d(String tag, Object... msg) {
        if (enabled) Log.d(tag, join(msg));
    }

    public static void i(String tag, Object... msg) {
        if (enabled) Log.i(tag, join(msg));
    }

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) sb.append(o);
        return sb.toString();
    }
}
