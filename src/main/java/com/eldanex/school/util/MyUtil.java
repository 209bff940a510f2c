package com.eldanex.school.util;

import java.util.Locale;

public class MyUtil {

    /**
     * 毫秒转成播放时间，如 05:09 或 1:02:03
     */
    public static String getTime(int msec) {
        int second = Math.max(msec, 0) / 1000;
        int hour = second / 3600, minute = second / 60 % 60;
        second = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
