package com.eldanex.school.util;

import android.content.Context;

/**
 * 全局常量与共享的状态
 */
public class ConstsUtil {
    private static Context mContext;
    /** 跳转播放器的时间 **/
    public static long startTime;
    /** 首页地址 **/
    private static String WEB_INDEX_URL;
    private static String mUUID;

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context context) {
        mContext = context;
    }

    public static String getWEB_INDEX_URL() {
        return WEB_INDEX_URL;
    }

    public static void setWEB_INDEX_URL(String url) {
        WEB_INDEX_URL = url;
    }

    public static void setmUUID(String uuid) {
        mUUID = uuid;
    }
}
