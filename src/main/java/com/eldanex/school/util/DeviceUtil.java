package com.eldanex.school.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ju.lib.utils.screen.ScreenUtil;
import com.obrilor.statistic.FunUtils;

/**
 * 设备与应用信息
 */
public class DeviceUtil {

    public int getWidth(Activity activity) {
        return ScreenUtil.getScreenWidth(activity);
    }

    public int getHeight(Activity activity) {
        return ScreenUtil.getScreenHeight(activity);
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    public int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 本机网卡的MAC地址 **/
    public static String getLocalMacAddressFromIp(Context context) {
        return FunUtils.getMacAddress(context);
    }
}
