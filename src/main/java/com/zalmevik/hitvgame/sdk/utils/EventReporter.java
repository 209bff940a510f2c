package com.zalmevik.hitvgame.sdk.utils;

import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.datacommunication.network.http.core.signature.HiCloudKey;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.pay.ParamUtil;
import com.zalmevik.hitvgame.sdk.service.Constants;
import com.zalmevik.hitvgame.sdk.service.PayLog;
import com.zalmevik.hitvgame.sdk.util.BackgroundTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the SDK's events (pages shown, play time) to the account server.
 */
public class EventReporter {

	public static void reportEvent(Map<String, String> event) {
		final HashMap<String, String> params = new HashMap<String, String>(ParamUtil.buildParams(SdkConfig.application));
		params.putAll(event);
		params.put("packageName", SdkConfig.application.getPackageName());
		params.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		new BackgroundTask() {
			@Override
			protected void work() {
				try {
					HttpManager.getHttpApi().postForm().params(params)
							.header("X-Sign-For", HiCloudKey.encyptMapMD5(params))
							.url("https://" + Constants.domainName_account + "/game/event/report").execute();
				} catch (Exception e) {
					PayLog.e("EventReporter", "report failed: " + e);
				}
			}
		}.execute();
	}
}
