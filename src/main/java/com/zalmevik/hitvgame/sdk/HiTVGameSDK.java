package com.zalmevik.hitvgame.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zalmevik.hitvgame.sdk.callback.GameAccountChangeLisenner;
import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameCommonCallBack;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameQueryEntrustCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameQueryOderCallBack;
import com.zalmevik.hitvgame.sdk.impl.HiTVGameSDKImpl;

import java.util.HashMap;

/**
 * 海信游戏SDK对外接口，实现见 HiTVGameSDKImpl
 */
public abstract class HiTVGameSDK {

	public static HiTVGameSDK getInstance() {
		return HiTVGameSDKImpl.getInstance();
	}

	public abstract void init(Application application, String appId, String appKey);

	public abstract Bundle getSignonInfo();

	public abstract void getSignonInfo(GameCallBack callback);

	public abstract void login(GameCallBack callback);

	public abstract void toMain(Activity activity);

	public abstract void getUserInfo(GameCallBack callback);

	public abstract void pay(Intent intent, GameCallBack callback);

	public abstract void bindPhone(GameCallBack callback);

	public abstract void exit();

	public abstract void getEntrustInfo(HashMap<String, String> params, GameQueryEntrustCallBack callback);

	public abstract boolean isSupportEntrust();

	public abstract void getPayUrl(String entityPayParam, GameCommonCallBack callback);

	public abstract void unregisterPayStateListener();

	public abstract void registerPayStateListener(String payParams, GamePayCallBack callback);

	public abstract void restPayState(HashMap<String, String> params, GameCommonCallBack callback);

	public abstract void orderQuery(String params, GameQueryOderCallBack callback);

	public abstract void registerAccountChangeListener(GameAccountChangeLisenner accountChangeLinsenner);

	public abstract void unregisterAccountChangeListener();
}
