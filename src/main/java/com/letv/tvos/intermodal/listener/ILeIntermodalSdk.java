package com.letv.tvos.intermodal.listener;

import android.content.Context;

import com.letv.tvos.intermodal.login.listener.LeCheckLoginCallback;
import com.letv.tvos.intermodal.login.listener.LeLoginCallback;
import com.letv.tvos.intermodal.login.model.UserInfo;
import com.letv.tvos.intermodal.paid.listener.LePaidListener;
import com.letv.tvos.intermodal.pay.listener.LePayListener;
import com.letv.tvos.intermodal.vip.listener.LeVipListener;

/**
 * 功能：联运SDK接口
 */
public interface ILeIntermodalSdk {

    void autoRenewal(String disType, String planName, String payType, String channel, int version, int planType, int packType, int rechargeTime, String transId, String ext, LePayListener listener);

    void bind(Context context);

    void checkLoginStatus(String loginTip, LeCheckLoginCallback callback);

    boolean checkSystemAccountStatus();

    void getLePaidStatus(LePaidListener listener);

    void getLePaidStatus(String disType, LePaidListener listener);

    void getLeVipStatus(LeVipListener listener);

    UserInfo getUserInfo(String loginTip);

    void init(Context context);

    void init(Context context, String appId, String appKey, String encryptionKey);

    boolean isLogin(String loginTip);

    void login(LeLoginCallback callback);

    void pay(String disType, String planName, String payType, String channel, int version, String ext, LePayListener listener);

    void setDebug(boolean z);
}
