/*
 * Writes SDK logs under one fixed tag, prefixing each message with the caller's label; info always
 * logs, while debug and error log only when the tag's level allows.
 */
package com.zalmevik.hitvgame.sdk.util;

import android.util.Log;

/**
 * SDK log class
 */
public class Logger {

  public static void debug(String prefix, String msg) {
    if (Log.isLoggable("GameSDK", Log.DEBUG)) {
      Log.d("GameSDK", prefix + "==>" + msg);
    }
  }

  public static void info(String prefix, String msg) {
    Log.i("GameSDK", prefix + "==>" + msg);
  }

  public static void error(String prefix, String msg) {
    if (Log.isLoggable("GameSDK", Log.ERROR)) {
      Log.e("GameSDK", prefix + "==>" + msg);
    }
  }

}
