package com.yunos.tv.apppaysdk.ut;

import com.yunos.tv.apppaysdk.device.Logger;

/**
 * 错误埋点:记录错误类型、错误码与描述
 */
public class UTTracker {

    public static void track(String type, int code, String msg) {
        Logger.warn("app_pay_sdk_ut", type + "|" + code + "|" + msg);
    }
}
