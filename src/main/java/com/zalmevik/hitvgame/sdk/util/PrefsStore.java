/*
 * Stores integers in one private preferences file, opened from whichever context arrives first and
 * cached statically; PayStatusPoller keeps its polling timings here.
 */
package com.zalmevik.hitvgame.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences manager
 *
 */
public class PrefsStore {
  private static SharedPreferences prefs = null;

  public static void putInt(Context context, String name, int value) {
    if (prefs == null) {
      prefs = context.getSharedPreferences("HitvPay", Context.MODE_PRIVATE);
    }
    // commit writes synchronously before returning.
    prefs.edit().putInt(name, value).commit();
  }

  public static int getInt(Context context, String name, int defValue) {
    if (prefs == null) {
      prefs = context.getSharedPreferences("HitvPay", Context.MODE_PRIVATE);
    }
    return prefs.getInt(name, defValue);
  }
}
