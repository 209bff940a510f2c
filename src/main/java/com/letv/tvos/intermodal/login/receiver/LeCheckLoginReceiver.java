/*
 * Receives the check-login broadcast and passes its login flag and UserInfo to the check-login
 * callback held by LeIntermodalSdkImpl. The broadcast is acted on only when it is addressed to
 * this app's own package, a callback is registered and the action matches. In any other case it is
 * dropped without notice.
 */
package com.letv.tvos.intermodal.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.letv.tvos.intermodal.LeIntermodalSdkImpl;
import com.letv.tvos.intermodal.login.model.UserInfo;

/**
 * 功能：接收服务侧检测账号登录结果
 */
public class LeCheckLoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pkgName = context.getPackageName();
        if (!TextUtils.isEmpty(pkgName) && pkgName.equals(intent.getPackage())) {
            if (LeIntermodalSdkImpl.getCheckLoginCallback()!= null) {
                if ("com.letv.tvos.intermodal.login.check".equals(intent.getAction())) {
                    Log.i("LeIntermodalSdk", "onReceive: " + pkgName + " 检测是否登录");
                    boolean login = intent.getBooleanExtra("login", false);
                    // This is null when the intent has no "user" extra, and the callback then
                    // receives null next to the flag.
                    UserInfo userInfo = intent.getParcelableExtra("user");
                    LeIntermodalSdkImpl.getCheckLoginCallback().onCheckLogin(login, userInfo);
                }
            }
        }
    }
}
