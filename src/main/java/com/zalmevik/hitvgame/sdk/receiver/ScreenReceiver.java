/*
 * Reloads the sign-on token on the shared background executor when a screen-on or panel-on
 * broadcast arrives; other actions are only logged.
 */
package com.zalmevik.hitvgame.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalmevik.hitvgame.sdk.util.BackgroundTask;
import com.zalmevik.hitvgame.sdk.util.Logger;
import com.zalmevik.hitvgame.sdk.util.TokenManager;

/**
 * 开关机广播
 */
public class ScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final String str = intent.getAction();
		Logger.info("STRReceiver", "received str = " + str);
		// TextUtils.equals treats a null action as unequal to both strings, so an intent without
		// an action is ignored.
		if (TextUtils.equals(str, "android.intent.action.SCREEN_ON") || TextUtils.equals(str, "android.intent.action.ACTION_PANEL_ON")) {
			new BackgroundTask() {
				@Override
				protected void work() {
					TokenManager.refreshToken();
				}
			}.execute();
		}
	}

}
