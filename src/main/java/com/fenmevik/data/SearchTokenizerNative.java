/*
 * Loads the JNI library from an absolute system path during class initialization, logging before
 * and after.
 */
package com.fenmevik.data;

import android.util.Log;

public class SearchTokenizerNative {
    static final String TAG = "SearchTokenizerNative";

    static {
        Log.d(TAG, "Loading JNI lib");
        System.load("/system/lib/libtvdataservices_jni.so");
        Log.d(TAG, "JNI lib loaded");
    }
}
