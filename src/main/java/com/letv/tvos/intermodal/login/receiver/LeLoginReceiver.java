/*
 * Turns the login success and failure broadcasts into calls on the LeLoginCallback registered in
 * LeIntermodalSdkImpl. A success passes along the UserInfo extra, and a failure passes a code and
 * a message. Broadcasts for another package, with no registered callback or with any other action
 * are ignored.
 */
package com.letv.tvos.intermodal.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.letv.tvos.intermodal.LeIntermodalSdkImpl;
import com.letv.tvos.intermodal.login.model.LoginCode;
import com.letv.tvos.intermodal.login.model.UserInfo;

/**
 * 功能：接收服务侧登录回调广播类
 */
public class LeLoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkgName = context.getPackageName();
        // An intent whose package is not set fails this equals check, so only broadcasts
        // explicitly addressed to this app get through.
        if (!TextUtils.isEmpty(pkgName) && pkgName.equals(intent.getPackage())) {
            if (LeIntermodalSdkImpl.getLoginCallback() != null) {
                if ("com.letv.tvos.intermodal.login.success".equals(intent.getAction())) {
                    Log.i("LeIntermodalSdk", "onReceive: " + pkgName + " 登录成功");
                    UserInfo userInfo = intent.getParcelableExtra("user");
                    LeIntermodalSdkImpl.getLoginCallback().onLeLoginSuccess(userInfo);
                } else if ("com.letv.tvos.intermodal.login.failure".equals(intent.getAction())) {
                    Log.i("LeIntermodalSdk", "onReceive: " + pkgName + " 登录失败");
                    // If the broadcast has no "code" extra, the callback receives
                    // LoginCode.CODE_LOGIN_FAILURE (10001). The message is null when its extra is
                    // absent.
                    int code = intent.getIntExtra("code", LoginCode.CODE_LOGIN_FAILURE);
                    String message = intent.getStringExtra("message");
                    LeIntermodalSdkImpl.getLoginCallback().onLeLoginFailure(code, message);
                }
            }
        }
    }
}
