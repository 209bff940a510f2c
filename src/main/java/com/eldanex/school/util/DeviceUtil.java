package com.eldanex.school.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.ju.lib.utils.screen.ScreenUtil;
import com.letv.tvos.intermodal.utils.AppUtils;
import com.obrilor.statistic.FunUtils;
import com.zalmevik.hitvgame.sdk.pay.ParamUtil;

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
        return AppUtils.getVersionCode(context, context.getPackageName());
    }

    public String getVersionName(Context context) {
        return ParamUtil.getAppVersionName(context);
    }

    /** 本机网卡的MAC地址 **/
    public static String getLocalMacAddressFromIp(Context context) {
        return FunUtils.getMacAddress(context);
    }
}
