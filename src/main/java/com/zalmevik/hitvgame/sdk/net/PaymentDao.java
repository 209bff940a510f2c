/*
 * Builds and sends signed HTTP requests to the payment and short-link services and turns their
 * reply bodies into result objects. The payment calls other than queryEntrustPay get their address
 * from assembleUrl and pass the caller's map through setSystemParameters, which adds shared device
 * and system fields plus a "sign" value built from getSignData. Replies are read as XML by
 * XmlResponseParser or as JSON, either here or in PollPolicyResultParser. The request methods
 * catch their request errors and return an empty, partly filled or null result instead of
 * throwing.
 */
package com.zalmevik.hitvgame.sdk.net;

import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.net.entrustbean.EntrustResponse;
import com.zalmevik.hitvgame.sdk.net.entrustbean.UserEntrusts;
import com.zalmevik.hitvgame.sdk.net.entrustbean.UserEntrustsBean;
import com.zalmevik.hitvgame.sdk.net.entrustbean.UsrEntrust;
import com.zalmevik.hitvgame.sdk.service.PayLog;
import com.zalmevik.hitvgame.sdk.pay.ParamUtil;
import com.zalmevik.hitvganme.sdk.net.ResponseResult;
import com.zalmevik.hitvganme.sdk.net.XmlResponseParser;
import com.zalmevik.hitvganme.sdk.net.entrustbean.PayStatusBean;
import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.datacommunication.network.http.builder.GetBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostFormBuilder;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.signature.HiCloudKey;
import com.ju.lib.datacommunication.network.http.core.signature.JsonSignature;
import com.ju.lib.datacommunication.network.http.core.signature.XmlSignature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDao {

	private static PaymentDao instance = null;

	private PaymentDao() {
	}

	/**
	 * Returns the one shared instance, creating it on first use while holding the class lock; the
	 * second null check keeps two racing callers from both creating it.
	 */
	public static PaymentDao getInstance() {
		if (instance == null) {
			synchronized (PaymentDao.class) {
				if (instance == null) {
					instance = new PaymentDao();
				}
			}
		}
		return instance;
	}

	/**
	 * 支付权限校验
	 */
	public ResponseResult checkPayPermission(HashMap<String, String> paramsMap) {
		// A null map is replaced because setSystemParameters adds its fields to the map it is
		// given.
		if (paramsMap == null)
			paramsMap = new HashMap<String, String>();

		// Stays empty when the request fails or the status is not successful, and that empty
		// string is what gets parsed at the end.
		String xml = "";
		String url = assembleUrl("pay/pay_permission_check");

		try {
			GetBuilder httpGet = HttpManager.getHttpApi().get();
			// setSystemParameters changes paramsMap itself, adding the system fields and sign
			// before they become query parameters.
			httpGet.url(url).addQueryParams(setSystemParameters(paramsMap));
			httpGet.signature(new XmlSignature());

			HiResponse response = httpGet.execute();
			PayLog.i("GAME_PAY_SDK2.2", "checkPayPermission: GetBuilder execute");
			if (response.isSuccessful()) {
				PayLog.i("GAME_PAY_SDK2.2", "checkPayPermission: response Successful");
				xml = response.getBody().string();
				PayLog.d("GAME_PAY_SDK2.2", "checkPayPermission: response String=:" + xml);
			}
		} catch (HttpException e) {
			e.printStackTrace();
		}

		PayLog.d("GAME_PAY_SDK2.2", "checkPayPermission xml===" + xml);
		return XmlResponseParser.parseResponse(xml);
	}
	/**
	 * Copies the caller's map so the caller's entries are left unchanged, adds its own fixed
	 * fields and signs the whole map with an MD5 map signature sent in the X-Sign-For header
	 * instead of a sign parameter.
	 */
	public EntrustResponse queryEntrustPay(HashMap<String,String> params){
		HashMap<String,String> data=new HashMap<>();
		data.putAll(params);
		data.put("sourceType","1");
		data.put("format","1");
		data.put("version","SmartTV4.0: 1.0");
		// Seconds since the epoch, added before signing so the signature covers it.
		data.put("timeStamp",(System.currentTimeMillis()/1000)+"");

		String sign = HiCloudKey.encyptMapMD5(data);
		EntrustResponse entrustResponse=new EntrustResponse();
		GetBuilder get= HttpManager.getHttpApi().get().url("https://api-pay.tvpay.example/entrustpay/query_entrustpay_info").addQueryParams(data).header("X-Sign-For", sign);
		// The caller's accessToken entry is sent both as a query parameter and in the H-T header.
		get.header("H-T",data.get("accessToken"));
		try {
			HiResponse response=get.execute();
			// The body is read before the status check, so failure bodies are logged too.
			String jsonStr=response.getBody().string();
			PayLog.d("GAME_PAY_SDK2.2","queryEntrustPay: "+jsonStr);
			if(response.isSuccessful()){
				// Expects a "response" object holding resultCode and a userEntrusts.usrEntrust
				// array; any exception on the way is caught below and leaves response unset.
				JSONObject responseObj =new JSONObject(jsonStr).optJSONObject("response");
				UserEntrustsBean userEntrustsBean=new UserEntrustsBean();
				userEntrustsBean.resultCode = responseObj.optInt("resultCode");
				JSONObject userEntrustsObj=responseObj.optJSONObject("userEntrusts");
				List<UsrEntrust> usrEntrustList=new ArrayList<>();
				JSONArray usrEntrustObjArry=userEntrustsObj.optJSONArray("usrEntrust");
				int length=usrEntrustObjArry.length();
				for(int i=0;i<length;i++){
				    JSONObject usrEntrustObj=usrEntrustObjArry.getJSONObject(i);
					UsrEntrust usrEntrust=new UsrEntrust();
					// optInt gives 0 and optString gives "" for missing fields.
					usrEntrust.setPayPlatform(usrEntrustObj.optInt("payPlatform"));
					usrEntrust.setStatus(usrEntrustObj.optInt("status"));
					usrEntrust.setOutParentTradeNo(usrEntrustObj.optString("outParentTradeNo"));
					usrEntrustList.add(usrEntrust);
				}
				UserEntrusts userEntrusts=new UserEntrusts();
				userEntrusts.usrEntrust = usrEntrustList;

				userEntrustsBean.userEntrusts = userEntrusts;

				// This method sets response only after the whole array has been read.
				entrustResponse.response = userEntrustsBean;
				PayLog.d("GAME_PAY_SDK2.2","entrustResponse is : "+entrustResponse.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entrustResponse;
	}
	/**
	 * 设置订单的支付状态
	 */
	public PayStatusBean restPayStatus(HashMap<String, String> paramsMap) {
		String url = assembleUrl("payorder/query/setPayStatus");

		PayStatusBean payStatus = new PayStatusBean();

		try {
			// The header signature is computed before setSystemParameters adds to the map, so it
			// covers only the caller's fields, while the form's sign field also covers the system
			// fields.
			String sign = HiCloudKey.encyptMapMD5(paramsMap);
			PostFormBuilder httpPost = HttpManager.getHttpApi().postForm();
			httpPost.contentType("application/x-www-form-urlencoded")
					.params(setSystemParameters(paramsMap))
					.header("X-Sign-For", sign)
					.url(url)
					.signature(JsonSignature.createJsonSignature());

			HiResponse response = httpPost.execute();
			if (response.isSuccessful()) {
				PayLog.i("GAME_PAY_SDK2.2", "restPayStatus: response Successful");
				String xml = response.getBody().string();
				PayLog.d("GAME_PAY_SDK2.2","restPayStatus: response String=:" + xml);
				JSONObject responseObj =new JSONObject(xml).optJSONObject("response");
				// optInt and optString fall back to 0 and "", but getString throws when errorCode
				// or errordesc is absent; the catch then returns the bean with only the fields set
				// so far.
				payStatus.resultCode = responseObj.optInt("resultCode");
				payStatus.orderStatus = responseObj.optInt("orderStatus");
				payStatus.tradeStatusDesc = responseObj.optString("tradeStatusDesc");
				payStatus.errorCode = responseObj.getString("errorCode");
				payStatus.errordesc = responseObj.getString("errordesc");
				PayLog.d("GAME_PAY_SDK2.2", "restPayStatus xml == " +payStatus.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A failed or unsuccessful request returns a fresh bean with default fields.
		return payStatus;
	}

	/**
	 * 查询自动续费签约订单的交易状态
	 */
	public PayStatusBean autoTradeStatusQuery(HashMap<String, String> paramsMap) {
		// Differs from tradeStatusQuery only in the endpoint path.
		String url = assembleUrl("payorder/query/queryEntrustPaid");
		return doTradeStatusQuery(paramsMap,url);
	}

	/**
	 * 查询订单的交易状态
	 */
	public PayStatusBean tradeStatusQuery(HashMap<String, String> paramsMap) {
		String url = assembleUrl("payorder/query/queryPayStatus");
		return doTradeStatusQuery(paramsMap,url);
	}

	/**
	 * Sends a signed GET to url and reads the same fields from the JSON "response" object as
	 * restPayStatus, with the same default and missing-field behaviour.
	 */
	private PayStatusBean doTradeStatusQuery(HashMap<String, String> paramsMap,String url) {

		PayStatusBean payStatus=new PayStatusBean();

		try {
			GetBuilder httpGet = HttpManager.getHttpApi().get();
			httpGet.url(url)
					.addQueryParams(setSystemParameters(paramsMap))
					.signature(JsonSignature.createJsonSignature());

			HiResponse response = httpGet.execute();
			if (response.isSuccessful()) {
				PayLog.i("GAME_PAY_SDK2.2", "tradeStatusQuery: response Successful");
				String json = response.getBody().string();
				PayLog.d("GAME_PAY_SDK2.2","tradeStatusQuery: response String=:" + json);
				JSONObject responseObj =new JSONObject(json).optJSONObject("response");
				payStatus.resultCode = responseObj.optInt("resultCode");

				payStatus.orderStatus = responseObj.optInt("orderStatus");
				payStatus.tradeStatusDesc = responseObj.optString("tradeStatusDesc");
				payStatus.errorCode = responseObj.getString("errorCode");
				payStatus.errordesc = responseObj.getString("errordesc");
				PayLog.i("GAME_PAY_SDK2.2","doTradeStatusQuery PayStatusBean is "+payStatus.toString());
			}
		} catch (Exception e) {
			PayLog.i("GAME_PAY_SDK2.2","tradeStatusQuery: response Exception :" + e.toString());
			e.printStackTrace();
		}
		return payStatus;
	}

	/**
	 * Fetches the polling schedule with a signed GET and hands the body to PollPolicyResultParser.
	 */
	public PollPolicyReply pollPolicyQuery(HashMap<String, String> paramsMap) {
		String xml = "";
		String url = assembleUrl("payorder/query/getPollPolicy");
		try {
			GetBuilder httpGet = HttpManager.getHttpApi().get();
			httpGet.url(url)
					.addQueryParams(setSystemParameters(paramsMap))
					.signature(JsonSignature.createJsonSignature());

			HiResponse response = httpGet.execute();
			PayLog.i("GAME_PAY_SDK2.2", "httpGetStringFromNewOkHttp: GetBuilder execute");
			if (response.isSuccessful()) {
				PayLog.d("GAME_PAY_SDK2.2", "httpGetStringFromNewOkHttp: response Successful");
				xml = response.getBody().string();
				PayLog.d("GAME_PAY_SDK2.2", "httpGetStringFromNewOkHttp: response String=:" + xml);
			}
		} catch (HttpException e) {
			e.printStackTrace();
		}

		PayLog.d("GAME_PAY_SDK2.2", "xml == " + xml);
		// The parser returns null for an empty string, so a failed or unsuccessful request yields
		// null.
		return PollPolicyResultParser.parse(xml);
	}

	/**
	 * param 短链接服务端的请求参数
	 * 由调用的接口的方法来确定
	 */
	public String getShortUrl(String param){
		// Stays null unless a successful reply parses as JSON.
		String shortUrl = null;
		String url = "https://portal-qrconvert.tvportal.example" + "/qrConvert/genShortUrl";

		try {
			// The caller's JSON string is sent as is; no system parameters or sign are added.
			HiResponse response = HttpManager.getHttpApi().postString()
					.contentType("application/json")
					.content(param)
					.url(url)
					.signature(JsonSignature.createJsonSignature())
					.execute();
			if (response != null && response.getBody() != null){
				String responseStr = response.getBody().string();
				PayLog.i("GAME_PAY_SDK2.2","getShortUrl :"+ responseStr);

				if (response.isSuccessful()){
					JSONObject object = null;
					try {
						object = new JSONObject(responseStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (object != null){
						// optString gives "" when data is missing, so a successful reply without
						// it returns "" rather than null.
						shortUrl = object.optString("data");
					}
				}
			}
		} catch (HttpException e) {
			PayLog.i("GAME_PAY_SDK2.2",e.toString());
			e.printStackTrace();
		}
		return shortUrl;
	}
	/**
	 * Same endpoint and reply handling as the string overload, but the map is sent as form fields.
	 */
	public String getShortUrl(HashMap<String,String> param){
		String shortUrl = null;
		String url = "https://portal-qrconvert.tvportal.example" + "/qrConvert/genShortUrl";

		try {
			PostFormBuilder httpPost = HttpManager.getHttpApi().postForm();
			httpPost.contentType("application/x-www-form-urlencoded")
					.params(param)
					.url(url)
					.signature(JsonSignature.createJsonSignature());

			HiResponse response = httpPost.execute();
			if (response != null && response.getBody() != null){
				String responseStr = response.getBody().string();
				PayLog.i("GAME_PAY_SDK2.2","getShortUrl :"+ responseStr);

				if (response.isSuccessful()){
					JSONObject object = null;
					try {
						object = new JSONObject(responseStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (object != null){
						shortUrl = object.optString("data");
					}
				}
			}
		} catch (HttpException e) {
			PayLog.i("GAME_PAY_SDK2.2",e.toString());
			e.printStackTrace();
		}
		return shortUrl;
	}
	/**
	 * For example "pay/pay_permission_check" becomes the payment base address, that path and a
	 * trailing "?"; null or empty input gives "".
	 */
	public String assembleUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		return "https://api-pay.tvpay.example/" + url + "?";
	}

	/**
	 * 对参数生成签名数据
	 */
	public static String getSignData(Map<String, String> paramsMap) {
		// Builds the string to sign: keys sorted ascending so the result does not depend on map
		// order, entries with null or empty values skipped. For example {b=2, a=1, c=""} gives
		// "a=1&b=2".
		StringBuffer sb = new StringBuffer();

		List<String> keys = new ArrayList<String>(paramsMap.keySet());

		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = paramsMap.get(key);

			if(TextUtils.isEmpty(value)) continue;

			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(key + "=" + value);
		}
		Log.d("TEST","before sign is "+sb.toString());
		return sb.toString();
	}

	/**
	 * Changes and returns the same map it is given, so the caller's map ends up holding the system
	 * fields and sign.
	 */
	public HashMap<String, String> setSystemParameters(HashMap<String, String> paramsMap) {
		// Device fields from ParamUtil go in first, so the fixed version, timeStamp and sourceType
		// below overwrite any of the same keys.
		paramsMap.putAll(ParamUtil.buildParams(SdkConfig.application));

		paramsMap.put("version", "7.3");
		paramsMap.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		paramsMap.put("sourceType", "1");

		// With an md5key present, the key is removed first so it is neither in the signed string
		// nor sent, and the sign is the MD5 of that string with the key appended; without one, the
		// string is RSA-encrypted with HiCloudKey's public key.
		String key = paramsMap.get("md5key");
		if (!TextUtils.isEmpty(key)) {
			paramsMap.remove("md5key");
			String signature = HiCloudKey.md5(getSignData(paramsMap) + key);
			// The sign is added last, so it is not part of the string it signs.
			paramsMap.put("sign", signature);
		} else {
			paramsMap.put("sign", HiCloudKey.encyptRSA(getSignData(paramsMap), HiCloudKey.getPublicKey()));
		}

		return paramsMap;
	}
}
