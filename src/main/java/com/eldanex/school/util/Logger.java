package com.eldanex.school.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "school";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
