package com.zalmevik.hitvgame.sdk.config;

import android.app.Application;

import com.fenmevik.tv.SystemManager;
import com.zalmevik.account.sso.client.model.TokenInfo;
import com.zalmevik.hitvgame.sdk.callback.GameAccountChangeLisenner;
import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvganme.sdk.net.entrustbean.UserInfo;

/**
 * SDK的全局配置与状态（登录、用户、轮询策略、防沉迷）
 */
public class SdkConfig {
	public static final String TAG = "HiTVGameSDK";
	public static final String logTag = TAG;

	/** 应用商店、账号（vidaa）应用的包名 */
	public static final String appStorePackage = "com.zalmevik.hitv.appstore";
	public static final String vidaaPackage = "com.zalmevik.hitv.hicloud.account";

	public static Application application;
	public static String appId;
	public static String appKey;
	public static SystemManager systemManager;

	public static long startTime;
	public static String filesDir;
	public static long cacheTimeStamp;
	public static String adFilePath;

	/** 登录状态：1 已登录，0 未登录，-1 查询中 */
	public static int signonFlag = 0;
	public static TokenInfo loginAccount;
	public static UserInfo customerInfo;

	public static GameCallBack loginCallback;
	public static GameCallBack payCallback;
	public static GameCallBack bindPhoneCallback;
	public static GameAccountChangeLisenner accountChangeListener;

	public static boolean permissionChecked = false;
	public static long lastQueryTime = 0;
	public static int interval = 5;
	public static int delay = 5;
	public static int maxTimes = 50;
	public static boolean intervalLoaded = false;
	public static int pollDelay = 5;
	public static int pollInterval = 3;
	public static int pollMaxTimes = 50;
	public static boolean pollConfigLoaded = false;

	/** 防沉迷 */
	public static String bizId = "";
	public static boolean isGamePreventSwitch = true;
	public static int realNameType = 0;
	public static String noTimeTips = "";
	public static String limitTips = "根据防沉迷规定，未成年人22时至次日8时不能进行游戏";
	public static int startHour = 22;
	public static int endHour = 8;
	public static int reportInterval = 300;
}
