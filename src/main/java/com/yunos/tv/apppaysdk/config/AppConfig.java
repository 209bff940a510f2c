package com.yunos.tv.apppaysdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.yunos.tv.apppaysdk.device.Logger;

/**
 * SDK配置:支付网关、接口名,以及应用在清单 meta-data 中声明的 appKey / appSecret
 */
public class AppConfig {

    public static final String SERVER_URL = "https://gw.api.taobao.com/router/rest";
    public static final String METHOD_CREATE_ORDER = "youku.ott.pay.order.createorder";
    public static final String METHOD_QUERY_ORDER = "youku.ott.pay.order.queryorder";
    public static final String METHOD_CANCEL_ORDER = "youku.ott.pay.order.deleteorder";

    public static Context context;
    public static String appKey;
    public static String appSecret;
    public static String packageName;

    /** 从当前应用读取配置 */
    public static synchronized void load() {
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            packageName = context.getPackageName();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData == null ? new Bundle() : info.metaData;
            appKey = String.valueOf(metaData.get("ALI_APP_KEY"));
            appSecret = String.valueOf(metaData.get("ALI_APP_SECRET"));
        } catch (Exception e) {
            Logger.error("app_pay_sdk", "load config failed, e:" + e.getMessage());
        }
    }
}
