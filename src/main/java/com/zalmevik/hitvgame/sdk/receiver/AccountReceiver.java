/*
 * Handles account-change broadcasts: the logout action clears signonFlag at once, then every
 * broadcast reloads the token on a new thread and notifies any registered account listener.
 */
package com.zalmevik.hitvgame.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.util.Logger;
import com.zalmevik.hitvgame.sdk.util.TokenManager;

/**
 * 账号变更广播
 */
public class AccountReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.zalmevik.hitv.hicloud.account.LOGOUT".equals(intent.getAction())) {
			SdkConfig.signonFlag = 0;
		}
		Logger.info(SdkConfig.TAG, "AccountReceiver ::change!!! ");
		new Thread(){
			@Override
			public void run() {
				TokenManager.refreshToken();
				if(SdkConfig.accountChangeListener != null){
					// The message carries the flag left by the reload, e.g. "GameAccount change 1"
					// when an account was found.
					SdkConfig.accountChangeListener.onAccountChange("GameAccount change " + SdkConfig.signonFlag);
				}
			}
		}.start();
	}
}
