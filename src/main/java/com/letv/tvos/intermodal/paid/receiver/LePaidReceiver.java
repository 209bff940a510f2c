/*
 * Forwards the paid-status broadcast for this app's package to the LePaidListener held by
 * LeIntermodalSdkImpl. It does this only when a listener is registered and the action matches. Any
 * other broadcast is ignored.
 */
package com.letv.tvos.intermodal.paid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.letv.tvos.intermodal.LeIntermodalSdkImpl;

/**
 * 功能：接收我的订单查询测试用户购买应用回调
 */
public class LePaidReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pkgName = context.getPackageName();
        if (!TextUtils.isEmpty(pkgName) && pkgName.equals(intent.getPackage())) {
            if (LeIntermodalSdkImpl.getPaidListener() != null) {
                if ("com.letv.tvos.intermodal.paid.success".equals(intent.getAction())) {
                    Log.i("LeIntermodalSdk", "onReceive: " + pkgName + " 付费应用");
                    // A missing "status" extra is reported to the listener as not paid (false).
                    boolean status = intent.getBooleanExtra("status", false);
                    LeIntermodalSdkImpl.getPaidListener().onLePaid(status);
                }
            }
        }
    }
}
