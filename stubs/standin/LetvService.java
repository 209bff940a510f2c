/*
 * Stand-in (not Letv's code): the TV's Letv intermodal service (package com.letv.tvos.intermodal,
 * action com.letv.tvos.intermodal.service), another app's system service with sign-in and billing
 * behind it. TvHost registers it for binding. It answers the way the SDK's receivers take it: by
 * broadcasts to the calling app's package. Signed out unless the start signs a user in (signIn);
 * not VIP; not paid, and a pay request fails as unpaid unless a test calls setPaid(true).
 */
package standin;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.letv.tvos.intermodal.login.model.LoginCode;
import com.letv.tvos.intermodal.login.model.UserInfo;
import com.letv.tvos.intermodal.pay.config.PayConfig;
import com.letv.tvos.intermodal.service.ILeIntermodalService;

public final class LetvService extends ILeIntermodalService.Stub {
    public static final String PACKAGE = "com.letv.tvos.intermodal";
    public static final String ACTION = "com.letv.tvos.intermodal.service";
    public static final int VERSION_CODE = 60;

    private static UserInfo user;
    private static boolean paid;

    private final Context context;
    private String initPkgName;

    public LetvService(Context context) {
        this.context = context;
        user = null;
        paid = false;
    }

    /** The start's input signs this user in. */
    public static void signIn(String uid) {
        user = new UserInfo();
        user.setUid(uid);
        user.setNickName(uid);
        user.setAccessToken("token-" + uid);
    }

    /** Only a test's own call marks the app paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private void answer(String pkgName, Intent intent) {
        intent.setPackage(pkgName);
        context.sendBroadcast(intent);
    }

    @Override
    public void setDebug(boolean debug) {
    }

    @Override
    public void init(String appId, String appKey, String channel, String pkgName) {
        initPkgName = pkgName;
    }

    @Override
    public boolean checkSystemAccountStatus() {
        return true;
    }

    @Override
    public void checkLoginStatus(String pkgName) {
        answer(pkgName, new Intent("com.letv.tvos.intermodal.login.check")
                .putExtra("login", user != null).putExtra("user", user));
    }

    @Override
    public boolean isLogin(String pkgName) {
        return user != null;
    }

    @Override
    public UserInfo getUserInfo(String pkgName) {
        return user;
    }

    @Override
    public void login(String pkgName) {
        if (user != null) {
            answer(pkgName, new Intent("com.letv.tvos.intermodal.login.success").putExtra("user", user));
        } else {
            answer(pkgName, new Intent("com.letv.tvos.intermodal.login.failure")
                    .putExtra("code", LoginCode.CODE_LOGIN_FAILURE).putExtra("message", LoginCode.MESSAGE_LOGIN_FAILURE));
        }
    }

    @Override
    public void pay(String productlineId, String productName, String productDescription, String productId,
                    String orderNo, int productPrice, String pkgName) {
        answerPay(pkgName);
    }

    private void answerPay(String pkgName) {
        if (paid) {
            answer(pkgName, new Intent(PayConfig.ACTION_PAY_SUCCESS));
        } else {
            answer(pkgName, new Intent(PayConfig.ACTION_PAY_FAILURE).putExtra("code", 10001).putExtra("message", "未支付"));
        }
    }

    @Override
    public void getLeVipStatus(String pkgName) {
        answer(pkgName, new Intent("com.letv.tvos.intermodal.vip.success").putExtra("jtvip", false).putExtra("cyvip", false));
    }

    @Override
    public void getLePaidStatus(String pkgName) {
        answer(pkgName, new Intent("com.letv.tvos.intermodal.paid.success").putExtra("status", paid));
    }

    @Override
    public void obtainLePaidStatus(String pkgName, String productId) {
        getLePaidStatus(pkgName);
    }

    @Override
    public void autoRenewal(String productlineId, String productId, String productName, String orderNo, String orderDescription,
                            int productPrice, int firstPrice, int preTryUsePeriod, int preTryUseDate, String continuePeriod,
                            String continueDate) throws RemoteException {
        answerPay(initPkgName);
    }
}
