package com.eldanex.school.util;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

/**
 * TCL 电视的设备信息: 机型 (client type) 与设备唯一标识 (dum)
 */
public class TCLHelper {

    public static String getClientType() {
        return Build.MODEL;
    }

    public static String getDum(ContentResolver resolver) {
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }
}
