/*
 * Logging hooks: appendMessage discards its input, and getDebugLevel always returns 2.
 */
package com.lenovo.leos.push;

import android.content.Context;

public class PsLogUtil {
    public static void appendMessage(Context context, String tag, String msg) { }
    public static int getDebugLevel(Context context) { return 2; }
}
