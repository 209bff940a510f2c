/*
 * A static entry point for the intermodal service. Each method forwards unchanged to the single
 * lazily created LeIntermodalSdkImpl, so every caller shares one context, one service connection
 * and one set of stored listeners. An init overload must run first: without it the other calls log
 * a missing context and return a failure value or do nothing. The private constructor keeps the
 * class from being instantiated.
 */
package com.letv.tvos.intermodal;

import android.content.Context;

import com.letv.tvos.intermodal.login.listener.LeCheckLoginCallback;
import com.letv.tvos.intermodal.login.listener.LeLoginCallback;
import com.letv.tvos.intermodal.login.model.UserInfo;
import com.letv.tvos.intermodal.paid.listener.LePaidListener;
import com.letv.tvos.intermodal.pay.listener.LePayListener;
import com.letv.tvos.intermodal.vip.listener.LeVipListener;

public class LeIntermodalSdk {

    /**
     * A private constructor with no static factory means the class is only used through its static
     * methods.
     */
    private LeIntermodalSdk() {
    }

    public static void autoRenewal(String disType, String planName, String payType, String channel, int version, int planType, int packType, int rechargeTime, String transId, String ext, LePayListener listener) {
        LeIntermodalSdkImpl.getInstance().autoRenewal(disType, planName, payType, channel, version, planType, packType, rechargeTime, transId, ext, listener);
    }

    public static void checkLoginStatus(String loginTip, LeCheckLoginCallback callback) {
        LeIntermodalSdkImpl.getInstance().checkLoginStatus(loginTip, callback);
    }

    public static boolean checkSystemAccountStatus() {
        return LeIntermodalSdkImpl.getInstance().checkSystemAccountStatus();
    }

    public static void getLePaidStatus(LePaidListener listener) {
        LeIntermodalSdkImpl.getInstance().getLePaidStatus(listener);
    }

    public static void getLePaidStatus(String disType, LePaidListener listener) {
        LeIntermodalSdkImpl.getInstance().getLePaidStatus(disType, listener);
    }

    public static void getLeVipStatus(LeVipListener listener) {
        LeIntermodalSdkImpl.getInstance().getLeVipStatus(listener);
    }

    public static UserInfo getUserInfo(String loginTip) {
        return LeIntermodalSdkImpl.getInstance().getUserInfo(loginTip);
    }

    /**
     * Reads the app id, app key and encryption key from the manifest meta-data. A missing entry
     * aborts initialisation the same way an empty argument does in the four-argument overload.
     */
    public static void init(Context context) {
        LeIntermodalSdkImpl.getInstance().init(context);
    }

    public static void init(Context context, String appId, String appKey, String encryptionKey) {
        LeIntermodalSdkImpl.getInstance().init(context, appId, appKey, encryptionKey);
    }

    public static boolean isLogin(String loginTip) {
        return LeIntermodalSdkImpl.getInstance().isLogin(loginTip);
    }

    public static void login(LeLoginCallback callback) {
        LeIntermodalSdkImpl.getInstance().login(callback);
    }

    /**
     * The caller's version is passed through to the service unchanged.
     */
    public static void pay(String disType, String planName, String payType, String channel, int version, String ext, LePayListener listener) {
        LeIntermodalSdkImpl.getInstance().pay(disType, planName, payType, channel, version, ext, listener);
    }

    /**
     * Defaults the version to 1, for example pay(d, p, t, c, ext, l) becomes pay(d, p, t, c, 1,
     * ext, l).
     */
    public static void pay(String disType, String planName, String payType, String channel, String ext, LePayListener listener) {
        pay(disType, planName, payType, channel, 1, ext, listener);
    }

    /**
     * 设置调试模式
     */
    public static void setDebug(boolean z) {
        // The flag is only sent to the service when the connection is made, so it must be set
        // before init to take effect there.
        LeIntermodalSdkImpl.getInstance().setDebug(z);
    }

}
