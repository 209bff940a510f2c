/*
 * Handles the phone-binding security broadcast when a bind callback is registered: a Result extra
 * of "SUCCESS" reloads customer info in the background and reports success with a Bundle echoing
 * it, while any other value, including a missing extra, reports failure with code 999.
 */
package com.zalmevik.hitvgame.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.util.BackgroundTask;
import com.zalmevik.hitvgame.sdk.util.Logger;
import com.zalmevik.hitvgame.sdk.util.TokenManager;

/**
 * 绑定手机广播
 */
public class PhoneBindReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		final String ACTION_PHONENUM_BIND_RESULT="com.zalmevik.hitv.hicloud.account.SECURITY";
		if (ACTION_PHONENUM_BIND_RESULT.equals(action)) {
			final String result = intent.getStringExtra("Result");
			Logger.debug(SdkConfig.TAG, "PhoneBindReceiver ::" + result);
			if (SdkConfig.bindPhoneCallback != null) {
				if (TextUtils.equals("SUCCESS", result)) {
					Bundle b = new Bundle();
					b.putString("Result", "SUCCESS");
					new BackgroundTask() {
						@Override
						protected void work() {
							TokenManager.refreshCustomerInfo(true);
						}
					}.execute();
					// Success is reported without waiting for the reload, so
					// SdkConfig.customerInfo may still hold the old data when the callback runs.
					SdkConfig.bindPhoneCallback.onSuccess(b);
				} else {
					SdkConfig.bindPhoneCallback.onFailure("FAIL",999);
				}
			}
		}
	}
}
