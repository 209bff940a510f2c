/*
 * Turns the pay success and failure broadcasts addressed to this app's package into calls on the
 * LePayListener registered in LeIntermodalSdkImpl. A success carries no data. A failure carries a
 * code and a message. If no listener is registered, or the action is neither pay action, the
 * broadcast is dropped.
 */
package com.letv.tvos.intermodal.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.letv.tvos.intermodal.LeIntermodalSdkImpl;
import com.letv.tvos.intermodal.pay.config.PayConfig;

/**
 * 功能：支付绑定服务的广播接受者
 */
public class LePayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pkgName = context.getPackageName();
        if (!TextUtils.isEmpty(pkgName) && pkgName.equals(intent.getPackage())) {
            if (LeIntermodalSdkImpl.getPayListener() != null) {
                if (PayConfig.ACTION_PAY_SUCCESS.equals(intent.getAction())) {
                    Log.i("LeIntermodalSdk", "onReceive: " + pkgName + " 支付成功");
                    LeIntermodalSdkImpl.getPayListener().onLePaySuccess();
                } else if (PayConfig.ACTION_PAY_FAILURE.equals(intent.getAction())) {
                    Log.i("LeIntermodalSdk", "onReceive: " + pkgName + " 支付失败");
                    // Falls back to 10001, the same value as LoginCode.CODE_LOGIN_FAILURE, when
                    // the failure broadcast has no "code" extra. The message is null if absent.
                    int code = intent.getIntExtra("code", 10001);
                    String message = intent.getStringExtra("message");
                    LeIntermodalSdkImpl.getPayListener().onLePayFailure(code, message);
                }
            }
        }

    }
}
