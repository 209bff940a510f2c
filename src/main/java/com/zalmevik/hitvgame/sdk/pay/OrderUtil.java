/*
 * Static helpers for the payment flow. buildPaymentParams checks a caller's JSON order and turns
 * it into a flat map laid over the device and account fields from ParamUtil.buildParams.
 * buildSignedRequest sorts such a map, signs the joined key=value text through RsaUtil, and
 * returns both a URL-encoded query and a JSON form. The package, market, resource and order
 * helpers go through SdkConfig.application, which must be set before they are called.
 */
package com.zalmevik.hitvgame.sdk.pay;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalmevik.common.lib.util.StringUtil;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class OrderUtil {

	/**
	 * Returns true only when getPackageInfo finds the package; a NameNotFoundException is printed
	 * and reported as false.
	 */
	public static boolean isAppInstalled(String packageName){
		boolean isExist = false;
		PackageManager pm = SdkConfig.application.getPackageManager();
		try {
			pm.getPackageInfo(packageName, 16384);
			isExist = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isExist;
	}
	
	/**
	 * Returns 0 when the package is not found, so a result of 0 cannot be told apart from an
	 * absent package.
	 */
	public static int getPackageVersionCode(String packageName){
		int versionCode = 0;
		PackageManager pManager = SdkConfig.application.getPackageManager();
		try {
			PackageInfo pInfo = pManager.getPackageInfo(packageName, 16384);
			if(pInfo != null) {
				versionCode = pInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	/**
	 * Starts a view intent on a himarket details URI for the package; FLAG_ACTIVITY_NEW_TASK is
	 * needed because the intent is started from the application context rather than from an
	 * activity.
	 */
	public static void openMarketDetail(String packageName){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("himarket://details?id="+packageName);
		intent.setData(uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SdkConfig.application.startActivity(intent);
	}


	/**
	 * 通过资源名称得到id
	 * 
	 * @param name
	 *            资源名称
	 * @param type
	 *            对应drawable还是layout
	 */
	public static int getResourceId(String name, String type) {
		// The resource is looked up in the host app's own package, and getIdentifier returns 0
		// when no resource matches both name and type.
		String pkName = SdkConfig.application.getPackageName();
		if (StringUtil.isEmpty(pkName)) {
			pkName = SdkConfig.application.getPackageName();
		}
		return SdkConfig.application.getResources().getIdentifier(name, type, pkName);
	}
	


	/**
	 * Returns null when the file is missing; otherwise it reads the whole file into memory in
	 * 1024-byte chunks and decodes it, and decodeByteArray itself returns null for data it cannot
	 * decode.
	 */
	public static Bitmap loadBitmapFromFile(String filePath) throws IOException{
		File file = new File(filePath);
		if(!file.exists()){
			return null;
		}
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

		byte[] bytesArray = new byte[1024];
		InputStream inputStream = null;
		inputStream = new FileInputStream(file);
		// The finally block closes the stream even when a read fails, and the IOException still
		// reaches the caller.
		try {
			for(int len = inputStream.read(bytesArray); len != -1; len = inputStream.read(bytesArray)){
				byteOut.write(bytesArray, 0, len);
			}
		} finally {
			inputStream.close();
		}
		byte[] data = byteOut.toByteArray();

		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Returns null on any validation failure, so callers must check the result; only an empty
	 * token is shown to the user as a toast, and the other failures are only logged or silent.
	 */
	public static HashMap<String, String> buildPaymentParams(JSONObject params)
	{
		String token = params.optString("token");

		if(TextUtils.isEmpty(token)){
			Toast.makeText(SdkConfig.application, "token is null!!", Toast.LENGTH_LONG).show();
			return null;
		}

		String packageName = params.optString("packageName");
		String appName = params.optString("appName");
		String paymentMD5Key = params.optString("paymentMD5Key");
		String outTradeNo = params.optString("tradeNum");
		String productName = params.optString("goodsName");
		String productPrice = params.optString("goodsPrice");
		String thirdAppCallback = params.optString("notifyUrl");
		// A flowType of 3 requires productNo, productAvailDays, planId and body, and later sets
		// isAutoPay to 1; any other value sets it to 0.
		int payAction = params.optInt("flowType");
		String productNo = params.optString("productNo");
		String productAvailDays = params.optString("productAvailDays");
		String planId = params.optString("planId");
		String scene = params.optString("scene");
		String body = params.optString("body");
		String relationFlag = params.optString("relationFlag", "0");
		int status = params.optInt("status", 1);
		Logger.info(SdkConfig.TAG, "status is " + status);
		String subTradeNo = params.optString("subTradeNo");

		String productType = params.optString("productCode", "HIEDU");
		String productId = params.optString("productId");
		String sourceType = params.optString("sourcetype", "-1");
		String sourceId = params.optString("sourceid", "-1");
		String buyContent = params.optString("buyContent", "-1");



		// Because of the else-if, the general required-field check still runs for flowType 3
		// orders whenever their four extra fields are all present.
		if(payAction == 3 && (TextUtils.isEmpty(productNo) || TextUtils.isEmpty(productAvailDays)
				|| TextUtils.isEmpty(planId) || TextUtils.isEmpty(body))){
			StringBuffer log = new StringBuffer();
			log.append("productNo:").append(productNo).append(",productAvailDays:").append(productAvailDays).append(",planId:").append(planId)
					.append(",body:").append(body);
			Logger.debug(SdkConfig.TAG, log.toString());
			return null;
		}else if(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName) || TextUtils.isEmpty(paymentMD5Key)
				|| TextUtils.isEmpty(outTradeNo)
				|| TextUtils.isEmpty(productName) || TextUtils.isEmpty(productPrice)){
			StringBuffer log = new StringBuffer();
			log.append("packageName:").append(packageName).append(",appName:").append(appName)
					.append(",tradeNum:").append(outTradeNo).append(",goodsName:").append(productName)
					.append(",goodsPrice:").append(productPrice);
			Logger.debug(SdkConfig.TAG, log.toString());
			return null;
		}
		// A tradeNum longer than 32 characters is rejected.
		if(outTradeNo.length() > 32){
			return null;
		}

		// matches() needs the whole price to fit: one to ten digits, optionally followed by one
		// separator character and one or two digits, so "5" and "12.50" pass while "12.345" and
		// "-1" fail.
		if (!productPrice.matches("[0-9]{1,10}(.[0-9]{1,2})?$")) {
			return null;
		}

		HashMap<String, String> orderParamsMap = new HashMap<String, String>();
		// Order fields are put after the base map, so a key present in both takes the order value;
		// deviceMsg copies the base deviceExt value.
		Map<String, String> baseParamsMap = ParamUtil.buildParams(SdkConfig.application);

		orderParamsMap.putAll(baseParamsMap);
		orderParamsMap.put("totalFee", productPrice);
		orderParamsMap.put("orderId", outTradeNo);
		orderParamsMap.put("packageName", packageName);
		orderParamsMap.put("thirdAppName", appName);
		orderParamsMap.put("thirdAppCallBack", thirdAppCallback);
		orderParamsMap.put("productName", productName);
		orderParamsMap.put("deviceMsg", baseParamsMap.get("deviceExt"));
		// The productCode input (default HIEDU) is sent under both productCode and productType,
		// and packageName is sent under both packageName and srcPackageName.
		orderParamsMap.put("productCode", productType);
		orderParamsMap.put("apiVersion", "");
		orderParamsMap.put("sourceType", sourceType);
		orderParamsMap.put("sourceId", sourceId);
		orderParamsMap.put("srcPackageName", packageName);
		orderParamsMap.put("productType", productType);
		orderParamsMap.put("productNo", productNo);
		orderParamsMap.put("productAvailDays", productAvailDays);
		orderParamsMap.put("planId", planId);
		orderParamsMap.put("relationFlag", relationFlag);
		orderParamsMap.put("productId", productId);
		// subTradeNo is added only when given, while empty optional fields above are still put as
		// empty strings, which buildSignedRequest later sends as 1.
		if(!TextUtils.isEmpty(subTradeNo)) {
			orderParamsMap.put("subTradeNo", subTradeNo);
		}
		orderParamsMap.put("status", status + "");
		orderParamsMap.put("isAutoPay", payAction == 3?"1":"0");
		orderParamsMap.put("buyContent", buyContent);
        // A fresh random sid makes every built map differ, even for the same order.
        orderParamsMap.put("sid", UUID.randomUUID().toString());
		orderParamsMap.put("type", "3");

		return orderParamsMap;
	}



	/**
	 * Keys are sorted so the signed text has a fixed order; for example {b="x y", a=""} signs
	 * a=1&b=x y and gives the URL a=1&b=x+y, to which &sign=... is added. A null map yields an
	 * empty URL and {} as Json.
	 */
	public static Map<String, String> buildSignedRequest(Map<String, String> params){
		Map<String, String> resultMap = new HashMap<String, String>();

		StringBuilder urlParams = new StringBuilder();
		JSONObject jsonParams = new JSONObject();
		if(params != null){
			List<String> keys = new ArrayList<String>(params.keySet());
			Collections.sort(keys);
			StringBuilder keyParams = new StringBuilder();
			String sign = null;
			for(int i = 0; i < keys.size(); i++){
				String key = keys.get(i);
				String value = params.get(key);
				// Empty values are sent as "1"
				if(TextUtils.isEmpty(value)){
					value = "1";
				}
				String utf8EncodeValue = value;
				if(!TextUtils.isEmpty(value)){
					try {
						utf8EncodeValue = URLEncoder.encode(value, "UTF-8");
						// The JSON holds the raw value and is filled only if encoding succeeded,
						// but the value is appended to both strings either way.
						jsonParams.put(key, value);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The signed text uses raw values while the URL carries encoded ones, so the
					// signature covers the unencoded text.
					keyParams.append(keyParams.length() > 0 ? "&" : "").append(key).append("=").append(value);
					urlParams.append(urlParams.length() > 0 ? "&" : "").append(key).append("=").append(utf8EncodeValue);
				}
				// accessToken is masked in the log, and every other value is logged as it is.
				Logger.debug(SdkConfig.TAG, "key=" + key + "--value=" + ("accessToken".equals(key) ? "***" : value));
			}
			try {
				// If signing throws, sign stays null, the exception is printed, and the URL and
				// JSON are returned without a sign entry.
				sign = RsaUtil.sign(keyParams.toString(), RsaUtil.getPublicKey());
				// The JSON carries the raw Base64 signature, and the URL carries its URL-encoded
				// form.
				jsonParams.put("sign", sign);
				sign= URLEncoder.encode(sign, "UTF-8");
				if(sign != null){
					urlParams.append("&").append("sign").append("=").append(sign);
				}
			}catch(UnsupportedEncodingException e){
				Logger.info(SdkConfig.TAG, "UnsupportedEncodingException=" + e);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			Logger.info(SdkConfig.TAG, "post sign=" + sign);
		}

		resultMap.put("URL", urlParams.toString());
		resultMap.put("Json",jsonParams.toString());
		return resultMap;
	}
	
	/**
	 * Reads a system property by reflection on android.os.SystemProperties and returns true only
	 * when it is non-empty and starts with 6; any reflection failure leaves it empty, so the
	 * method returns false.
	 */
	public static boolean isVidaaVersionSix(){
		String version = "";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			version = (String) get.invoke(null, "ro.product.vidaa.version");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		
		return !StringUtil.isEmpty(version) && version.startsWith("6");
	}
	
}
