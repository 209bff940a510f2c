/*
 * Implements the game SDK entry points as one process-wide instance that keeps login state,
 * configuration and caller callbacks in static SdkConfig fields. init must run first: it fills
 * SdkConfig, sets up HTTP DNS, registers broadcast receivers that exit later unregisters, and
 * creates the main-thread Handler. Login, pay and phone binding store the caller's callback in
 * SdkConfig and launch SDKActivity or another activity through intents. Network calls (token
 * refresh, entrust query, permission check, short URL, order reset, order query, poll policy) run
 * inside BackgroundTask.work, and their results are posted back through mainHandler. Pay status is
 * followed either by the single PayStatusPoller kept in pollTask or by one-off, rate-limited
 * orderQuery calls.
 */
package com.zalmevik.hitvgame.sdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.fenmevik.tv.SystemManager;
import com.net.httpdns.sdk.client.core.HttpDns;
import com.zalmevik.common.lib.util.DeviceInfo;
import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.activity.SDKActivity;
import com.zalmevik.hitvgame.sdk.receiver.AccountReceiver;
import com.zalmevik.hitvgame.sdk.receiver.PhoneBindReceiver;
import com.zalmevik.hitvgame.sdk.receiver.ScreenReceiver;
import com.zalmevik.hitvgame.sdk.callback.GameAccountChangeLisenner;
import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameCommonCallBack;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameQueryEntrustCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameQueryOderCallBack;
import com.zalmevik.hitvgame.sdk.util.BackgroundTask;
import com.zalmevik.hitvgame.sdk.util.Logger;
import com.zalmevik.hitvgame.sdk.util.PayStatusPoller;
import com.zalmevik.hitvgame.sdk.util.PrefsStore;
import com.zalmevik.hitvgame.sdk.util.TokenManager;
import com.zalmevik.hitvganme.sdk.net.PayApiClient;
import com.zalmevik.hitvganme.sdk.net.PollPolicy;
import com.zalmevik.hitvganme.sdk.net.ResponseResult;
import com.zalmevik.hitvganme.sdk.net.entrustbean.EntrustResponse;
import com.zalmevik.hitvganme.sdk.net.entrustbean.PayStatusBean;
import com.zalmevik.hitvganme.sdk.net.entrustbean.UsrEntrust;
import com.zalmevik.hitvgame.sdk.pay.OrderUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HiTVGameSDKImpl extends HiTVGameSDK {
	/**
	 * Created lazily by getInstance and then shared for the life of the process.
	 */
	private static HiTVGameSDK instance = null;
	/**
	 * Bound to the application's main looper in init. Every asynchronous method posts its callback
	 * through it, so init must run before any of them.
	 */
	private Handler mainHandler = null;
	/**
	 * Holds at most one active poller. registerPayStateListener replaces it and
	 * unregisterPayStateListener clears it.
	 */
	private PayStatusPoller pollTask;

	/**
	 * The account and screen receivers are created with the instance, registered in init and
	 * unregistered in exit.
	 */
	private AccountReceiver logoutReceiver = new AccountReceiver();
	/**
	 * Created only on systems that are not VIDAA 6, so it stays null elsewhere;
	 * unregisterReceivers checks for that.
	 */
	private PhoneBindReceiver accountSecurityReceiver;
	private ScreenReceiver screenReceiver = new ScreenReceiver();

	public static HiTVGameSDK getInstance() {
		// Locking on the class lets concurrent first calls create only one instance.
		synchronized (HiTVGameSDKImpl.class) {
			if (instance == null) {
				instance = new HiTVGameSDKImpl();
			}
		}
		return instance;
	}

	@Override
	public void init(Application application, String appId, String appKey) {
		Logger.info(SdkConfig.TAG, "init:::::start!!!");
		// SdkConfig fields are set first because registerReceivers and the Handler setup below
		// read SdkConfig.application.
		SdkConfig.application = application;
		SdkConfig.appId = appId;
		SdkConfig.appKey = appKey;
		SdkConfig.systemManager = new SystemManager(application);
		//初始化dns
		initDns(application);
		registerReceivers();// 注册广播
		// The Handler is created before the install check, so callbacks can still be posted when
		// the app store is missing.
		mainHandler = new Handler(SdkConfig.application.getMainLooper());
		// Without the app store package installed, init stops here and startTime, filesDir and the
		// cached ad values keep their defaults.
		if (!OrderUtil.isAppInstalled(SdkConfig.appStorePackage)) {
			return;
		}
		SdkConfig.startTime = System.currentTimeMillis() / 1000;
		SdkConfig.filesDir = SdkConfig.application.getFilesDir().getAbsolutePath();

		// Reads cached ad metadata from the "ad" preferences. Missing keys give 0 and "".
		SharedPreferences localSharedPreferences = SdkConfig.application.getSharedPreferences("ad",
				Context.MODE_APPEND);
		if (localSharedPreferences != null) {
			SdkConfig.cacheTimeStamp = localSharedPreferences.getLong("cacheTimeStamp", 0);
			SdkConfig.adFilePath = localSharedPreferences.getString("adFilePath", "");
		}
	}

	private void initDns(Application application){
		// DNS lookups and connections both time out after 10 * 1000L = 10000 ms, and the DNS cache
		// lives in the "dns" folder under the app cache directory.
		HttpDns.initialize(HttpDns.newBuilder()
				.dnsTimeOut(10 * 1000L)
				.connectTimeOut(10 * 1000L)
				.build(false, DeviceInfo.getDeviceInfo(application), new File(application.getCacheDir(),"dns")));

	}
	/**
	 * 同步获取登录几个信息
	 */
	@Override
	public Bundle getSignonInfo() {
		// Returns a Bundle with Token, Name, CustomerId and SubscriberId when already signed in.
		// Numeric ids become strings through concatenation with "".
		if(SdkConfig.signonFlag == 1 && SdkConfig.loginAccount != null){
			Logger.info(SdkConfig.TAG, "getSignonInfo sync::signonFlag  true!!!");
			Bundle resultBundle = new Bundle();
			resultBundle.putString("Token", SdkConfig.loginAccount.getToken());
			resultBundle.putString("Name", SdkConfig.loginAccount.getName());
			resultBundle.putString("CustomerId", SdkConfig.loginAccount.getCustomerId() + "");
			resultBundle.putString("SubscriberId", SdkConfig.loginAccount.getSubscriberId() + "");
			return resultBundle;
		}else{
			Logger.info(SdkConfig.TAG, "getSignonInfo sync::signonFlag  false!!!");
			// Refreshes on the calling thread. The recheck below depends on this call having
			// updated signonFlag and loginAccount; if it has not, the method returns null.
			TokenManager.refreshToken();
			if(SdkConfig.signonFlag == 1 && SdkConfig.loginAccount != null){
				Logger.info(SdkConfig.TAG, "getSignonInfo sync::signonFlag getToken true!!!");
				Bundle resultBundle = new Bundle();
				resultBundle.putString("Token", SdkConfig.loginAccount.getToken());
				resultBundle.putString("Name", SdkConfig.loginAccount.getName());
				resultBundle.putString("CustomerId", SdkConfig.loginAccount.getCustomerId() + "");
				resultBundle.putString("SubscriberId", SdkConfig.loginAccount.getSubscriberId() + "");
				return resultBundle;
			}
			return null;
		}
	}
	/**
	 * 获取登录几个信息
	 * @param callback 回调，将登录揭晓
	 */
	@Override
	public void getSignonInfo(final GameCallBack callback) {
		// When already signed in, the callback runs at once on the caller's thread with no null
		// check, so callers must pass a non-null callback.
		if(SdkConfig.signonFlag == 1 && SdkConfig.loginAccount != null){
			Logger.info(SdkConfig.TAG, "getSignonInfo ::signonFlag  true!!!");
			final Bundle resultBundle = new Bundle();
			resultBundle.putString("Token", SdkConfig.loginAccount.getToken());
			resultBundle.putString("Name", SdkConfig.loginAccount.getName());
			resultBundle.putString("CustomerId", SdkConfig.loginAccount.getCustomerId() + "");
			resultBundle.putString("SubscriberId", SdkConfig.loginAccount.getSubscriberId() + "");
			Logger.debug(SdkConfig.TAG, "getSignonInfo bundle:"+ resultBundle.keySet());
			callback.onSuccess(resultBundle);
		}else{
			Logger.info(SdkConfig.TAG, "getSignonInfo ::signonFlag  false!!!");
			// Otherwise the token is refreshed in a BackgroundTask, and either the Bundle or
			// onFailure("login failed", 0) is posted to the main thread.
			new BackgroundTask() {
				@Override
				protected void work() {
					TokenManager.refreshToken();
					if(SdkConfig.signonFlag == 1  && SdkConfig.loginAccount != null){
						final Bundle resultBundle = new Bundle();
						resultBundle.putString("Token", SdkConfig.loginAccount.getToken());
						resultBundle.putString("Name", SdkConfig.loginAccount.getName());
						resultBundle.putString("CustomerId", SdkConfig.loginAccount.getCustomerId() + "");
						resultBundle.putString("SubscriberId", SdkConfig.loginAccount.getSubscriberId() + "");
						Logger.info(SdkConfig.TAG, "getSignonInfo ::signonFlag  login sucess0!!!");
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if(callback != null){
									Logger.info(SdkConfig.TAG, "getSignonInfo ::signonFlag  login sucess1!!!");
									callback.onSuccess(resultBundle);
								}
							}
						});
					}else{
						Logger.info(SdkConfig.TAG, "getSignonInfo ::signonFlag  login failed!!!");
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if(callback != null){
									Logger.info(SdkConfig.TAG, "getSignonInfo ::signonFlag  login failed!!!");
									callback.onFailure("login failed",0);
								}
							}
						});
					}
				}
			}.execute();
		}
	}

	/**
	 * 跳转到登录界面
	 * @param callback 回调，将登录揭晓
	 */
	@Override
	public void login(GameCallBack callback) {
		Logger.debug(SdkConfig.TAG, "login ::start!!!");
		// The callback is stored before branching, so it is kept even when the user is sent to the
		// market page.
		SdkConfig.loginCallback = callback;
		// Three outcomes: return the cached login at once, open SDKActivity to log in, or open the
		// market page when the app store is not installed.
		if (OrderUtil.isAppInstalled(SdkConfig.appStorePackage)) {
			if(SdkConfig.signonFlag == 1 && SdkConfig.loginAccount != null){
				Logger.debug(SdkConfig.TAG, "login ::true!!!");
				Bundle resultBundle = new Bundle();
				resultBundle.putString("Token", SdkConfig.loginAccount.getToken());
				resultBundle.putString("Name", SdkConfig.loginAccount.getName());
				resultBundle.putString("CustomerId", SdkConfig.loginAccount.getCustomerId() + "");
				resultBundle.putString("SubscriberId", SdkConfig.loginAccount.getSubscriberId() + "");
				SdkConfig.loginCallback.onSuccess(resultBundle);
			}else{
				Logger.debug(SdkConfig.TAG, "login ::go activity!!!");
				Intent intent = new Intent();
				intent.setClass(SdkConfig.application, SDKActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
				// application context rather than from an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The REQUEST extra tells SDKActivity which flow to run.
				intent.putExtra("REQUEST", SDKActivity.REQUEST_LOGIN);
				SdkConfig.application.startActivity(intent);
			}
		} else {
			Logger.debug(SdkConfig.TAG, "login ::go appstore!!!");
			OrderUtil.openMarketDetail(SdkConfig.appStorePackage);
		}
	}

	/**
	 * 拉起钱包的个人中心界面
	 * @param activity 界面
	 */
	@Override
	public void toMain(Activity activity) {
		// When the app store is installed but activity is null, nothing happens.
		if (OrderUtil.isAppInstalled(SdkConfig.appStorePackage)) {
			Logger.debug(SdkConfig.TAG, "toMain ::go account page!!!");
			if(activity != null){
				Intent intent = new Intent("com.zalmevik.hitv.hicloud.account.MAIN");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		} else {
			Logger.debug(SdkConfig.TAG, "toMain ::go appstore!!!");
			OrderUtil.openMarketDetail(SdkConfig.appStorePackage);
		}
	}

	/**
	 * 查询用户信息
	 * @param callback 回调，返回头像，昵称
	 */
	@Override
	public void getUserInfo(final GameCallBack callback) {
		// Only signonFlag == 0 counts as logged out; any other value goes on to the background
		// refresh.
		if(SdkConfig.signonFlag == 0){
			Logger.info(SdkConfig.TAG, "getCustomerInfo ::no login!!!");
			callback.onFailure("no login",0);
			return;
		}else{
			new BackgroundTask(){
				@Override
				protected void work() {
					Logger.info(SdkConfig.TAG, "getCustomerInfo ::thread start!!!");
					// After refreshCustomerInfo(false), a non-null customerInfo decides success.
					// The Bundle then adds UserIcon and NickName to the four login keys.
					TokenManager.refreshCustomerInfo(false);
					if(SdkConfig.customerInfo != null){
						final Bundle resultBundle = new Bundle();
						resultBundle.putString("Token",  SdkConfig.loginAccount.getToken());
						resultBundle.putString("Name",  SdkConfig.loginAccount.getName());
						resultBundle.putString("CustomerId",  SdkConfig.loginAccount.getCustomerId() + "");
						resultBundle.putString("SubscriberId",  SdkConfig.loginAccount.getSubscriberId() + "");
						resultBundle.putString("UserIcon",  SdkConfig.customerInfo.customerPicUrl);
						resultBundle.putString("NickName",  SdkConfig.customerInfo.nickName);
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (callback != null) {
									Logger.info(SdkConfig.TAG, "getCustomerInfo :: get sucess!!!");
									callback.onSuccess(resultBundle);
								} else {
									Logger.error(SdkConfig.TAG, "getCustomerInfo callback is null");
								}
							}
						});

					}else{
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (callback != null) {
									Logger.info(SdkConfig.TAG, "getCustomerInfo :: get fail!!!");
									callback.onFailure("get failed",0);
								} else {
									Logger.error(SdkConfig.TAG, "getCustomerInfo callback is null");
								}
							}
						});

					}
				}
			}.execute();
		}
	}
	/**
	 * 跳转到支付界面
	 * @param intent intent中需要的参数
	 * @param callback 回调
	 */
	@Override
	public void pay(Intent intent, final GameCallBack callback) {
		Logger.info(SdkConfig.TAG, "pay :: go activity!!!");
		// The caller's intent is reused: setClass points it at SDKActivity, so the caller's extras
		// travel with REQUEST = REQUEST_PAY.
		SdkConfig.payCallback = callback;
		intent.setClass(SdkConfig.application, SDKActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("REQUEST", SDKActivity.REQUEST_PAY);
		SdkConfig.application.startActivity(intent);
	}

	/**
	 * 跳转到绑定手机号界面
	 * @param callback 回调
	 */
	@Override
	public void bindPhone(final GameCallBack callback) {
		Logger.info(SdkConfig.TAG, "bindPhone ::go bindPhone!!!");
		// The callback is kept in SdkConfig. On systems other than VIDAA 6 the security page is
		// opened by action, which matches registerReceivers listening for the SECURITY broadcast
		// only on those systems.
		SdkConfig.bindPhoneCallback = callback;
		// vidaa 6 经SDKActivity打开绑定页面，否则直接打开安全中心
		if (OrderUtil.isVidaaVersionSix()) {
			Intent i = new Intent();
			i.setClass(SdkConfig.application, SDKActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("REQUEST", SDKActivity.REQUEST_BIND_PHONE);
			SdkConfig.application.startActivity(i);
		} else {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("com.ju.my.ui.SecurityActivity");
			SdkConfig.application.startActivity(intent);
		}
	}

	/**
	 * 退出
	 */
	@Override
	public void exit() {
		Logger.info(SdkConfig.TAG, "exit!!!");
		try {
			// signonFlag is cleared first, so it is reset even if a later step throws. An
			// exception from unregistering is only printed, and TokenManager.cancelPending is
			// skipped in that case.
			SdkConfig.signonFlag = 0;
			unregisterReceivers();
			TokenManager.cancelPending();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void registerReceivers() {
		// Account LOGOUT and NEW_CUSTOMER broadcasts go to logoutReceiver, and screen-on
		// broadcasts go to screenReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalmevik.hitv.hicloud.account.LOGOUT");
		filter.addAction("com.zalmevik.hitv.hicloud.account.NEW_CUSTOMER");
		SdkConfig.application.registerReceiver(logoutReceiver, filter);
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction("android.intent.action.ACTION_PANEL_ON");
		screenFilter.addAction("android.intent.action.SCREEN_ON");
		SdkConfig.application.registerReceiver(screenReceiver, screenFilter);
		// 非vidaa 6 时注册安全中心广播
        if (!OrderUtil.isVidaaVersionSix()) {
            accountSecurityReceiver = new PhoneBindReceiver();
            IntentFilter securityFilter = new IntentFilter();
            securityFilter.addAction("com.zalmevik.hitv.hicloud.account.SECURITY");
            SdkConfig.application.registerReceiver(accountSecurityReceiver, securityFilter);
        }
	}

	private void unregisterReceivers() {
		// Mirrors registerReceivers. Android throws IllegalArgumentException for a receiver that
		// is not registered, so a second exit reaches the catch in exit.
		SdkConfig.application.unregisterReceiver(logoutReceiver);
		SdkConfig.application.unregisterReceiver(screenReceiver);
		if(accountSecurityReceiver !=null) {
		    SdkConfig.application.unregisterReceiver(accountSecurityReceiver);
        }
	}

	/**
	 * 查询免密支付
	 * @param params 查询参数
	 * @param callback 回调
	 */
	@Override
	public void getEntrustInfo(final HashMap<String, String> params, final GameQueryEntrustCallBack callback)
	{
		// Bad params and unsupported systems are reported at once on the caller's thread. Only a
		// supported query goes to the background.
		if(params == null || params.isEmpty())
		{
			callback.onFailure("params error");
			return;
		}

		if(isSupportEntrust())
		{
			new BackgroundTask(){
				@Override
				protected void work() {
					final EntrustResponse entrustResponse = PayApiClient.getInstance().queryEntrustPay(params);
					if (null != entrustResponse && null != entrustResponse.response) {
						// Runs on the background task before success is posted, so any order reset
						// has already been requested when the caller sees the response.
						resetUnfinishedOrder(entrustResponse);
						mainHandler.post(new Runnable(){
							@Override
							public void run() {
								callback.onSuccess(entrustResponse);
							}
						});
					} else {
						mainHandler.post(new Runnable(){
							@Override
							public void run() {
								callback.onFailure("get entrustResponse is null");
							}
						});
					}
				}
			}.execute();
		}else{
			callback.onFailure("no support!");
		}
	}

	/**
	 * Picks the entry with the highest status; on ties the earlier entry is kept. For example,
	 * statuses 1, 4, 2 select 4, which resets that entry's parent trade number. An empty list
	 * leaves usrEntrust null, and the exception that follows is caught, so nothing is reset.
	 */
	private void resetUnfinishedOrder(EntrustResponse resultMap){
		try {
			Iterable<UsrEntrust> usrEntrusts = resultMap.response.userEntrusts.usrEntrust;
			UsrEntrust usrEntrust = null;
			for(UsrEntrust userEntrustItem : usrEntrusts){
				if (usrEntrust == null || userEntrustItem.getStatus() > usrEntrust.getStatus()) {
					usrEntrust = userEntrustItem;
				}
			}
			if (4 == usrEntrust.getStatus()) {
				Logger.debug(SdkConfig.TAG, "usrEntrust is 4  so reset order ");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("tradeNum", usrEntrust.getOutParentTradeNo());
				params.put("orderStatusNeed2Change", "1");
				// A null callback makes restPayState send the request and ignore the result.
				restPayState(params,null);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean isSupportEntrust() {
		// Compares the installed VIDAA package version code with 600. For example, 599 gives false
		// and 600 gives true.
		return	(OrderUtil.getPackageVersionCode(SdkConfig.vidaaPackage) >= 600);
	}

	/**
	 * 请求支付页面地址的短链
	 * @param entityPayParam　　json格式，含 paymentMD5Key packageName
	 * @param callback 回调
	 */
	@Override
	public void getPayUrl(String entityPayParam, final GameCommonCallBack callback) {
		// Validation failures use code 10002. With a null callback the method just returns.
		if (TextUtils.isEmpty(entityPayParam) || null == callback) {
			Logger.info(SdkConfig.TAG, "params or cllback isnull");
			if (null != callback)
				callback.onFailure("params error", 10002);
			return;
		}
		Logger.debug(SdkConfig.TAG, "getPayUrl payParamsl length:" + entityPayParam.length());
		JSONObject paramsJson = null;
		try {
			// A parse error leaves paramsJson null, which is reported just below.
			paramsJson = new JSONObject(entityPayParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (paramsJson == null) {
			Logger.info(SdkConfig.TAG, "getPayUrl json is null");
			callback.onFailure("params error", 10002);
			return;
		}
		final HashMap<String, String> paramsMap = OrderUtil.buildPaymentParams(paramsJson);

		if (paramsMap == null) {
			Logger.info(SdkConfig.TAG, "getPayUrl params is null");
			callback.onFailure("params error", 10002);
			return;
		}
		// type "3" is added before signing, so it is part of the signed request.
		paramsMap.put("type", "3");

		// fetchShortUrl later reads the "Json" entry of this signed map.
		final Map<String, String> resultMap = OrderUtil.buildSignedRequest(paramsMap);
		final HashMap<String, String> checkPermissionMap = new HashMap<>();

		// optString gives "" for a missing key, so the permission check still runs with empty
		// values.
		checkPermissionMap.put("md5key", paramsJson.optString("paymentMD5Key"));
		checkPermissionMap.put("packageName", paramsJson.optString("packageName"));

		checkPermissionThenGetUrl(checkPermissionMap, resultMap, callback);
	}

	/**
	 * The permission check runs once per process. SdkConfig.permissionChecked is set only after a
	 * result with no error, and later calls go straight to fetchShortUrl. A null or error result
	 * fails with code 10001.
	 */
	private void checkPermissionThenGetUrl(final HashMap<String, String> checkPermissionMap, final Map<String, String> resultMap, final GameCommonCallBack callback) {
		new BackgroundTask(){
			@Override
			protected void work() {
				Logger.info(SdkConfig.TAG, "checkPermission:::::start!!!");
				if (SdkConfig.permissionChecked) {
					Logger.info(SdkConfig.TAG, "checkPermission has done!!!");
					fetchShortUrl(resultMap,callback);
					return;
				}

				final ResponseResult result = PayApiClient.getInstance().checkPayPermission(checkPermissionMap);

				if (result == null) {
					mainHandler.post(new Runnable(){
						@Override
						public void run() {
							callback.onFailure("checkPermission onError no result back", 10001);
						}
					});
					return;
				}
				if (result.getError() != null) {
					mainHandler.post(new Runnable(){
						@Override
						public void run() {
							callback.onFailure("checkPermission onError:" + result.getError().getDescription(), 10001);
						}
					});
					return;
				}
				SdkConfig.permissionChecked = true;
				fetchShortUrl(resultMap,callback);
			}
		}.execute();
	}
	/**
	 * Called from within background work. A missing "Json" entry calls onFailure directly on that
	 * thread, while the other outcomes are posted: 10005 when no URL comes back, 10000 with the
	 * URL on success.
	 */
	private void fetchShortUrl(Map<String, String> resultMap, final GameCommonCallBack callback) {
		if (null == resultMap || TextUtils.isEmpty(resultMap.get("Json"))) {
			Logger.info(SdkConfig.TAG, "getPayUrl resultMap is null");
			callback.onFailure("get url fail resultMap is null", 10002);
		} else {
			Logger.info(SdkConfig.TAG, "params get params is not null");
			final String params = resultMap.get("Json");
			final String url = PayApiClient.getInstance().getShortUrl(params);

			if (null == url) {
				Logger.error(SdkConfig.TAG, "get short url fail");
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure("getShortUrl onError", 10005);
					}
				});
			} else {
				mainHandler.post(new Runnable(){
					@Override
					public void run() {
						callback.onSuccess(url, 10000);
					}
				});
			}
		}
	}

	/**
	 * 取消监听支付状态：停止轮询
	 */
	@Override
	public void unregisterPayStateListener() {
		Logger.info(SdkConfig.TAG, "unregisterPayStateListener!!!!");
		// Calling this with no active poller does nothing, so repeated calls are harmless.
		if (null == pollTask)
		{
			return;
		}
		pollTask.stopPolling();
		pollTask = null;

	}

	/**
	 * 注册监听支付状态，开始轮询
	 * @param payParams json格式 key: tradeNum subTradeNo flowType
	 * @param callback  回调
	 */
	@Override
	public void registerPayStateListener(final String payParams, final GamePayCallBack callback) {
		// A null payParams or callback fails with 10002, reported only when a callback exists.
		// subTradeNo defaults to "" and flowType to 0 through optString and optInt.
		if (payParams == null || callback == null) {
			if (callback != null) {
				callback.onFailure("params and  callBack not be null", 10002);
			}
			Logger.info(SdkConfig.TAG, "params or callBack is null");
		} else {
			JSONObject paramsJson = null;
			try {
				paramsJson = new JSONObject(payParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (paramsJson == null) {
				callback.onFailure("params error", 10002);
				return;
			}
			final String tradeNum = paramsJson.optString("tradeNum");
			final String subTradeNo = paramsJson.optString("subTradeNo");
			final int flowType = paramsJson.optInt("flowType");

			// optString never returns null, so an empty tradeNum is what rejects a missing key.
			if (tradeNum == null || tradeNum.isEmpty()) {
				callback.onFailure("params error", 10002);
				return;
			}
			// Any running poller is stopped first, so only one poll runs at a time.
			if (pollTask != null) {
				Logger.info(SdkConfig.TAG, "stop poll from checkPollResult!!!!");
				pollTask.stopPolling();
				pollTask = null;
			}
			pollTask = new PayStatusPoller(flowType, tradeNum, subTradeNo, callback);
			pollTask.start();
		}
	}

	/**
	 * 重置订单状态
	 * @param params key tradeNum 商户订单号
	 * @param callback 回调
	 */
	@Override
	public void restPayState(HashMap<String, String> params, final GameCommonCallBack callback)
	{


		// tradeNum is required and is sent as outTradeNo. orderStatusNeed2Change defaults to "1";
		// for example {tradeNum: "A"} becomes {outTradeNo: "A", orderStatusNeed2Change: "1"}.
		if(params == null || params.isEmpty())
		{
			Logger.info(SdkConfig.TAG, "restPayState::params no data");
			if (null != callback)
				callback.onFailure("params no data", 10002);
			return;
		}
		else if(!params.containsKey("tradeNum"))
		{
			Logger.info(SdkConfig.TAG, "restPayState::params error no tradeNum");
			if (null != callback)
				callback.onFailure("params error no tradeNum", 10002);
			return;
		}
		final HashMap<String, String> payParams = new HashMap<>();
		payParams.put("outTradeNo", params.get("tradeNum"));
		if(!params.containsKey("orderStatusNeed2Change")) {
			payParams.put("orderStatusNeed2Change", "1");
		}else{
			payParams.put("orderStatusNeed2Change", params.get("orderStatusNeed2Change"));
		}

		Logger.info(SdkConfig.TAG, "restPayState::start");

		new BackgroundTask() {
			@Override
			protected void work() {
				// The request is sent even when callback is null; its result is then dropped.
				final PayStatusBean bean = PayApiClient.getInstance().setPayStatus(payParams);
				if (null == callback) {
					return;
				}
				if (null == bean) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callback.onFailure("no result", 10007);
							}
						});
					return;
				}
				// resultCode 0 gives success 10000, any other code gives 10005, and a null bean
				// gives 10007.
				if (bean.resultCode == 0) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess("reset success", 10000);
						}
					});
				} else {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callback.onFailure("reset fail", 10005);
							}
						});
				}
			}
		}.execute();
	}


	/**
	 * 单次查询支付结果
	 * @param params key tradeNum 商户订单号
	 * @param callback 回调
	 */
	@Override
	public void orderQuery(String params, final GameQueryOderCallBack callback) {
		// Every outcome, including validation errors, is posted through mainHandler, so the
		// callback always runs later on the main thread. Validation errors pass null or the trade
		// number as the second argument.
		if (params == null || callback == null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (null != callback) {
						callback.onFailure("params and  callBack not be null", null);
					}
				}
			});
			Logger.info(SdkConfig.TAG, "params or callBack is null");
			return;
		}
		try {

			JSONObject paramsJson = null;
			try {
				paramsJson = new JSONObject(params);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (paramsJson == null) {
				Logger.info(SdkConfig.TAG, "json is null");
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (null != callback) {
							callback.onFailure("params error", null);
						}
					}
				});
				return;
			}
			final String tradeNum = paramsJson.optString("tradeNum");
			final String subTradeNo = paramsJson.optString("subTradeNo");
			final int flowType = paramsJson.optInt("flowType");


			if (tradeNum == null || tradeNum.isEmpty()) {
				Logger.info(SdkConfig.TAG, "tradeNum is empty");
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (null != callback) {
							callback.onFailure("params error", tradeNum);
						}
					}
				});
				return;
			}

			// Rate limit: with interval 5 and the last query at T ms, a new query is allowed only
			// once now >= T + 5000. Earlier calls get tooFrequently and do not move lastQueryTime.
			int time = getInterval();
			if (System.currentTimeMillis() < SdkConfig.lastQueryTime + (time * 1000)) {
				Logger.info(SdkConfig.TAG, "tooFrequently");
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (null != callback) {
							callback.tooFrequently(" OrderQurey too Frequently", tradeNum);
						}
					}
				});
			} else {
				// The timestamp is set before the background request starts, so failed or slow
				// queries also count toward the window.
				SdkConfig.lastQueryTime = System.currentTimeMillis();
				new BackgroundTask() {
					@Override
					protected void work() {
						PayStatusBean bean;

						HashMap<String, String> payParams = new HashMap<>();
						// flowType 3 queries the entrust payment with subTradeNo. Any other value
						// queries plain pay status by outTradeNo.
						if (flowType == 3) {
							payParams.put("outTradeNo", tradeNum);
							payParams.put("subTradeNo", subTradeNo);
							bean = PayApiClient.getInstance().queryEntrustPaid(payParams);
						} else {
							payParams.put("outTradeNo", tradeNum);
							bean = PayApiClient.getInstance().queryPayStatus(payParams);
						}


						// A non-null errordesc takes precedence. Otherwise a successful response
						// is split into paid, waiting, QR scan or failed, and a null or
						// unsuccessful response is reported as "pay fail".
						if(bean != null && bean.errordesc != null) {
							final String errordesc = bean.errordesc;
							Logger.debug(SdkConfig.TAG, "pay fail error:" + errordesc + "," + tradeNum);
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									if (null != callback) {
										callback.onFailure("pay fail:" + errordesc, tradeNum);
									}
								}
							});
						} else if (bean != null && bean.isSuccess() ) {
							if ( bean.isPaySuccess() ) {
								Logger.debug(SdkConfig.TAG, "pay success:" + tradeNum);
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										callback.onSuccess("pay success", tradeNum);
									}
								});
							} else if (bean.isWait()) {
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										callback.onPayWait("pay wailt", tradeNum);
									}
								});
							} else if (bean.isQrScan()) {
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										callback.onQRScan("qr sacn", tradeNum);
									}
								});
							} else {
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										callback.onFailure("pay fail", tradeNum);
									}
								});
							}
						} else {
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									callback.onFailure("pay fail", tradeNum);
								}
							});
						}
					}
				}.execute();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(SdkConfig.TAG, "pay Exception");
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (null != callback)
						callback.onFailure("pay fail", null);
				}
			});
		}
	}

	/**
	 * 获取查询时间间隔，后台可配置，默认为5s
	 */

	private int getInterval() {
		// Returns SdkConfig.interval once loaded. Until then each call starts another background
		// requestInterval and uses 5 seconds this time. Non-positive values also fall back to 5.
		int time = SdkConfig.interval;
		try {
			Logger.info(SdkConfig.TAG, "start getInternal!!!!!!!!!");
			if (!SdkConfig.intervalLoaded) {
				new BackgroundTask() {
					@Override
					protected void work() {
						requestInterval();
					}
				}.execute();
				time = 5;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(SdkConfig.TAG, "getInternal Exception " );
		}
		if (time <= 0) {
			time = 5;
		}
		return time;
	}

	private int requestInterval() {
		HashMap<String, String> params = new HashMap<String, String>();
		PollPolicy pollPolicy = PayApiClient.getInstance().getPollPolicy(params);
		// Only a response with no error and resultCode "0" updates delay, interval and maxTimes,
		// marks them loaded and persists them through PrefsStore. Otherwise intervalLoaded stays
		// false and the next getInterval tries again.
		if (pollPolicy != null && pollPolicy.getError() == null && "0".equals(pollPolicy.getResultCode())) {
			int delay = pollPolicy.getDelay();
			int internal = pollPolicy.getInterval();
			int maxTimes = pollPolicy.getMaxTimes();

			SdkConfig.delay = delay;
			SdkConfig.interval = internal;
			SdkConfig.maxTimes = maxTimes;
			SdkConfig.intervalLoaded = true;

			PrefsStore.putInt(SdkConfig.application, "interval", internal);
			PrefsStore.putInt(SdkConfig.application, "delay", delay);
			PrefsStore.putInt(SdkConfig.application, "maxTimes", maxTimes);
		}
		// The return value is ignored by getInterval, which reads SdkConfig.interval on later
		// calls.
		return SdkConfig.interval;
	}

	@Override
	public void registerAccountChangeListener(GameAccountChangeLisenner accountChangeLinsenner){
		// Only one listener is kept; a new registration replaces the previous one, and unregister
		// sets it to null.
		SdkConfig.accountChangeListener = accountChangeLinsenner;
	}
	@Override
	public void unregisterAccountChangeListener(){
		SdkConfig.accountChangeListener = null;
	}
}
