/*
 * Builds the common request fields that OrderUtil.buildPaymentParams lays its order fields over:
 * account identifiers from SdkConfig.loginAccount, device and app details, and fixed constant
 * values. MAC, device id, version code and name, and the OS detail string are cached in static
 * fields after the first non-empty lookup and reused by later calls. The account fields are read
 * fresh on each call.
 */
package com.zalmevik.hitvgame.sdk.pay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.common.lib.util.DeviceInfo;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.util.Logger;
import com.fenmevik.tv.SystemManager;

import java.util.HashMap;
import java.util.Map;

public class ParamUtil {
	/**
	 * Each cached value is looked up again on the next buildParams call while it is still empty,
	 * so an empty lookup result is retried.
	 */
	private static String deviceId = "";
	private static String mac = "";
	private static String versionCode = "";
	private static String versionName = "";
	private static String deviceExt = "";

	public static Map<String, String> buildParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		// A null context returns an empty map, so the caller gets none of the base fields,
		// deviceExt included.
		if (context == null) {
			Logger.debug("ParamUtil", "context is null");
			return params;
		}

		if (SdkConfig.loginAccount != null) {
			String subscriberId;
			if (TextUtils.isEmpty(SdkConfig.loginAccount.getSubscriberId() + "")) {
				subscriberId = "0";
			} else {
				subscriberId = SdkConfig.loginAccount.getSubscriberId() + "";
			}
			String customerId;
			if (TextUtils.isEmpty(SdkConfig.loginAccount.getCustomerId() + "")) {
				customerId = "5989126";
			} else {
				customerId = SdkConfig.loginAccount.getCustomerId() + "";
			}

			params.put("subscriberId", subscriberId);
			params.put("customerId", customerId);
			params.put("accessToken", SdkConfig.loginAccount.getAccessToken());
		} else {
			// Without a logged-in account, fixed fallback ids and an empty accessToken are sent.
			Log.d("ParamUtil","customerInfo is null");
			params.put("subscriberId","0");
			params.put("customerId","5989126");
			params.put("accessToken","");
		}

		if (TextUtils.isEmpty(mac)) {
			mac = DeviceInfo.getMac(context);
		}
		params.put("mac", mac);
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = DeviceInfo.getDeviceId(context);
		}
		params.put("deviceId", deviceId);
		// 其他参数写死
		params.put("languageId", "0");
		params.put("appPackageName", "com.fenmevik.tv.vod");
		// The version code is cached as a string, so the default 100000000 also counts as
		// non-empty and is kept.
		if (TextUtils.isEmpty(versionCode)) {
			versionCode = String.valueOf(ParamUtil.getAppVersionCode(context));
		}
		params.put("appVersionCode", versionCode);
		if (TextUtils.isEmpty(versionName)) {
			versionName = String.valueOf(ParamUtil.getAppVersionName(context));
		}
		params.put("appVersionName", versionName);
		params.put("license", "1015");
		if (TextUtils.isEmpty(deviceExt)) {
			// getOperationDetail returns "-1" on failure, which is non-empty, so a failed lookup
			// is cached and not retried.
			deviceExt = getOperationDetail();
		}
		params.put("deviceExt", deviceExt);
		params.put("appVersion", "01.102.040");
		Log.d("ParamUtil","mac:" + mac +",deviceId:"+deviceId+",deviceExt:"+deviceExt);
		return params;
	}

	/**
	 * 获取应用版本号
	 */
	static int getAppVersionCode(Context context) {
		// Stays at 100000000 when the context is null or the package is not found.
		int versionCode = 100000000;
		try {
			if (context != null) {
				versionCode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;
			}
			Log.i("ParamUtil", "getAppVersionCode(), versionCode = " + versionCode);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取应用版本名
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "1.00.00.001";
		try {
			if (context != null) {
				versionName = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0).versionName;
			}
			Log.i("ParamUtil", "getAppVersionName(), versionName = " + versionName);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}



	/**
	 * 获取操作系统详细信息
	 */
	private static String getOperationDetail() {
		String operationDetail = null;
		String productName = "-1";
		String productRegion = "-1";
		String productVersion = "-1";

		operationDetail = "";
		try {
			// With no SystemManager in SdkConfig, or on any failure below, the result ends up as
			// "-1".
			SystemManager systemManager = SdkConfig.systemManager;
			if (null != systemManager) {
				productName = systemManager.getProductName();
				productRegion = systemManager.getProductRegion();
				productVersion = systemManager.getProductVersion();
				// Joins the product name, the version text from its second character up to its
				// first dot, and the last three characters of the region; for example, name X,
				// version V6.0 and region ABCDEF give X6DEF. A version without a dot, or a region
				// shorter than three characters, throws here and leaves the result empty.
				operationDetail = productName + productVersion.substring(1, productVersion.indexOf(".")) + productRegion.substring(productRegion.length() - 3);

				Log.d("CEXX",
						"CEXX-" + "getOperationDetail-" + "operationDetail : "
								+ operationDetail);
			}
		} catch (Exception e) {
			Log.e("CEXX", "CEXX Throw", e);
			e.printStackTrace();
		} catch (NoClassDefFoundError e) {
			Log.e("CEXX", "NoClassDefFoundError", e);
		} catch (Throwable e) {
			Log.e("CEXX", "CEXX Throw", e);
		}

		if (TextUtils.isEmpty(operationDetail)) {
			operationDetail = "-1";
		}
		return operationDetail;
	}


}
