package com.zalmevik.hitvgame.sdk.net;

import com.google.gson.Gson;
import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.signature.HiCloudKey;
import com.zalmevik.hitvgame.sdk.net.bean.RealInfo;
import com.zalmevik.hitvgame.sdk.net.bean.RestTimeInfo;
import com.zalmevik.hitvgame.sdk.net.bean.RichTextInfo;
import com.zalmevik.hitvgame.sdk.service.Constants;
import com.zalmevik.hitvgame.sdk.service.PayLog;

import java.util.HashMap;

/**
 * 账号服务：实名信息、富文本、防沉迷剩余时间
 */
public class AccountDao {

	private static AccountDao instance = null;

	private AccountDao() {
	}

	public static synchronized AccountDao getInstance() {
		if (instance == null) {
			instance = new AccountDao();
		}
		return instance;
	}

	public RealInfo getRealInfo(HashMap<String, String> params) {
		return query("/account/realname/get_real_info", params, RealInfo.class);
	}

	public RichTextInfo getRichText(HashMap<String, String> params) {
		return query("/account/richtext/get_rich_text", params, RichTextInfo.class);
	}

	public RestTimeInfo getLeftTime(HashMap<String, String> params) {
		return query("/game/prevent/get_rest_time", params, RestTimeInfo.class);
	}

	private <T> T query(String path, HashMap<String, String> params, Class<T> clazz) {
		params.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		try {
			HiResponse response = HttpManager.getHttpApi().get().url("https://" + Constants.domainName_account + path)
					.addQueryParams(params).addQueryParams("sign", HiCloudKey.encyptMapMD5(params)).execute();
			String json = response.getBody().string();
			PayLog.d("GAME_PAY_SDK2.2", path + ": " + json);
			if (response.isSuccessful()) {
				return new Gson().fromJson(json, clazz);
			}
		} catch (Exception e) {
			PayLog.e("GAME_PAY_SDK2.2", path + " failed: " + e);
		}
		return null;
	}
}
