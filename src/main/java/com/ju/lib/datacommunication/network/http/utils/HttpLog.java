package com.ju.lib.datacommunication.network.http.utils;

import com.ju.lib.utils.log.LogUtil;

/** Log of the HTTP library; the parts of a message are joined. */
public class HttpLog {

    public static boolean isHttpStackLogAble() {
        return true;
    }

    public static void d(String tag, Object... msg) {
        LogUtil.d(tag, msg);
    }

    public static void i(String tag, Object... msg) {
        LogUtil.i(tag, msg);
    }
}
