/*
 * Reads an Android system property through reflection on the hidden SystemProperties.get method.
 * It returns the value, unknown when the property is unset, or a single space on any failure.
 */
package com.obrilor.sdk.internal.util;

import java.lang.reflect.Method;

public final class SystemPropertyUtil {
    public static String get(String key) {
        try {
            Class<?> clazz = null;
            try {
                clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getDeclaredMethod("get", String.class, String.class);
                String ret = (String) method.invoke(null, key, "unknown");
                return ret;
            } catch (Exception ex) {
                ex.printStackTrace();
                return " ";
            }
        } catch (Throwable t) {

        }
        return " ";
    }
}
