/*
 * Sends payment-permission, entrust, order-status, poll-policy, user-info and short-URL requests
 * through the shared HttpClient and turns each reply into a bean or a string. Calls to the payment
 * host build their address with buildUrl and pass their parameters through signParams. signParams
 * adds common device fields, a version, a time stamp in seconds and a "sign" value computed over
 * the key-sorted, non-empty parameters. queryEntrustPay instead signs a copy of its map and sends
 * the signature as a header. When a request throws HttpException or returns a non-success status,
 * every request method here returns null.
 */
package com.zalmevik.hitvganme.sdk.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.util.Logger;
import com.zalmevik.hitvgame.sdk.pay.ParamUtil;
import com.zalmevik.hitvganme.sdk.net.entrustbean.EntrustResponse;
import com.zalmevik.hitvganme.sdk.net.entrustbean.PayStatusBean;
import com.zalmevik.hitvganme.sdk.net.entrustbean.PayStatusResponse;
import com.zalmevik.hitvganme.sdk.net.entrustbean.UserInfo;
import com.zalmevik.hitvganme.sdk.net.entrustbean.UserInfoRespose;
import com.net.http.request.client.lib.HttpClient;
import com.net.http.request.client.lib.builder.GetBuilder;
import com.net.http.request.client.lib.call.HttpException;
import com.net.http.request.client.lib.call.HttpResponse;
import com.net.http.request.client.lib.call.util.DefaultRequestConfig;
import com.net.http.request.client.lib.call.util.SharedRequestConfig;
import com.net.http.request.client.lib.call.util.SignHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayApiClient {
	/**
	 * Single shared client, created lazily by getInstance.
	 */
	private static PayApiClient instance;

	/**
	 * Creates the client on the first call; the second null check inside the lock stops two
	 * threads that both saw null from each building one.
	 */
	public static PayApiClient getInstance() {
		if (instance == null) {
			synchronized (PayApiClient.class) {
				if (instance == null) {
					instance = new PayApiClient();
				}
			}
		}
		return instance;
	}

	private PayApiClient() {
	}

	/**
	 * Signs the parameters, GETs the permission-check path and hands the body to
	 * XmlResponseParser. A null map is replaced so signParams has a map to add the common fields
	 * to; otherwise the caller's own map is filled in place.
	 */
	public ResponseResult checkPayPermission(HashMap<String, String> params){
        if (params == null) {
            params = new HashMap<>();
        }
		String url = buildUrl("pay/pay_permission_check");
        HttpResponse response;
        String xml = "";
        try {
            response = HttpClient.getInstance().get().url(url)
                    .params(signParams(params))
                    .config(new DefaultRequestConfig())
                    .execute();
            Logger.info(SdkConfig.logTag, "checkPayPermission: GetBuilder execute");

			// The body is read only on success, so any other status leaves xml empty.
			if (response.isSuccessful()) {
                Logger.info(SdkConfig.logTag, "checkPayPermission: response Successful");
                xml = response.body().string();
                Logger.debug(SdkConfig.logTag, "checkPayPermission: response String=:" + xml);
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        Logger.debug(SdkConfig.logTag, "checkPayPermission xml===" + xml);

		// An empty xml, from a failed or non-successful request, makes the parser return null.
		return XmlResponseParser.parseResponse(xml);
    }
    /**
     * Works on a copy, so the caller's map stays unchanged, and the fixed fields below override
     * any same-named keys the caller passed. No "sign" parameter is added here: the signature goes
     * in the X-Sign-For header and the caller's accessToken in H-T. The body is read before the
     * status check, so error replies are logged too, but it becomes an EntrustResponse only on
     * success.
     */
    public EntrustResponse queryEntrustPay(HashMap<String, String> params){
        HashMap<String, String> paramsTemp= new HashMap<>();
        paramsTemp.putAll(params);
        paramsTemp.put("sourceType", "1");
        paramsTemp.put("format", "1");
        paramsTemp.put("version", "SmartTV4.0: 1.0");
        // Whole seconds, e.g. 12345678 ms gives "12345".
        String timeStamp = System.currentTimeMillis() / 1000 + "";
        paramsTemp.put("timeStamp", timeStamp);

        // Signed after every field is in place, since the same map is sent as the query
        // parameters; a field added later would not be covered by the header.
        String signStr = SignHelper.sign(paramsTemp);
        String url = "https://payment.example/entrustpay/query_entrustpay_info";
        GetBuilder builder = HttpClient.getInstance().get()
                .url(url)
                .params(paramsTemp);

        builder.addHeader("X-Sign-For", signStr);
        builder.addHeader("H-T", paramsTemp.get("accessToken"));
        HttpResponse response;
        EntrustResponse entrustResponse = null;
        try {
            response = builder.execute();
            String responseString = response.body().string();
            Logger.debug(SdkConfig.logTag, "queryEntrustPay: " + responseString);

            if (response.isSuccessful()) {
                Gson gson = new Gson();
                entrustResponse = gson.fromJson(responseString, EntrustResponse.class);
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return entrustResponse;
    }

    /**
     * Returns "" for a null or empty action; otherwise the payment host, a slash, the action and a
     * trailing "?", so "pay/x" ends in "/pay/x?".
     */
    public String buildUrl(String action) {
        if (TextUtils.isEmpty(action))
            return "";
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("https://" + "payment.example" ).append("/").append(action).append("?");
        return urlBuffer.toString();
    }

	/**
	 * 设置支付状态
	 *
	 * @return 支付状态，失败时为 null
	 */
	public PayStatusBean setPayStatus(HashMap<String, String> param){

        String url = buildUrl("payorder/query/setPayStatus");
        HttpResponse response;
        PayStatusBean payStatusBean = null;
        try {
            // Computed before signParams runs on the same map, so this header covers only the
            // caller's fields while the form body carries the full signed set; swapping the two
            // steps would change what the header signs.
            String signStr = SignHelper.sign(param);
            response = HttpClient.getInstance().post().mediaType("application/x-www-form-urlencoded")
            .params(signParams(param))
                    .addHeader("X-Sign-For",signStr)
					.url(url)
					.config(SharedRequestConfig.getInstance())
					.execute();
			if (response.isSuccessful()) {
                Logger.info(SdkConfig.logTag, "restPayStatus: response Successful");
                String xml = response.body().string();
                Logger.debug(SdkConfig.logTag, "restPayStatus: response String=:"
						+ xml);
                // The wrapper's response field is the result; every Exception is caught here, so a
                // body that cannot be parsed also gives null.
                PayStatusResponse payStatusRespose = new Gson().fromJson(xml, PayStatusResponse.class);
                if (payStatusRespose != null){
                    payStatusBean = payStatusRespose.response;
                    Logger.debug(SdkConfig.logTag, "restPayStatus xml == "
                            + payStatusBean.toString());
                }
			}
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payStatusBean;
	}

    /**
     * Same signed GET as queryPayStatus; only the path differs.
     */
    public PayStatusBean queryEntrustPaid(HashMap<String, String> params){
        String url = buildUrl("payorder/query/queryEntrustPaid");
        return tradeStatusQuery(params, url);
    }

    public PayStatusBean queryPayStatus(HashMap<String, String> params){
        String url = buildUrl("payorder/query/queryPayStatus");
        return tradeStatusQuery(params, url);
    }

    /**
     * Signed GET shared by both status queries; a bean is returned only when the wrapper and its
     * response field are both present. Only HttpException is caught, so a body Gson cannot parse
     * throws out of here, unlike in setPayStatus.
     */
    private PayStatusBean tradeStatusQuery(HashMap<String, String> params, String url){
        HttpResponse response;
        PayStatusBean payStatusBean = null;
        try {
            response = HttpClient.getInstance().get()
                    .url(url)
                    .params(signParams(params))
                    .config(SharedRequestConfig.getInstance())
                    .execute();
            if (response.isSuccessful()) {
                Logger.info(SdkConfig.logTag, "tradeStatusQuery: response Successful");
                String xml = response.body().string();
                Logger.debug(SdkConfig.logTag, "tradeStatusQuery: response String=:"
                        + xml);
                PayStatusResponse payStatusRespose = new Gson().fromJson(xml, PayStatusResponse.class);
                if (payStatusRespose != null && payStatusRespose.response != null){
                    payStatusBean = payStatusRespose.response;
                    Logger.debug(SdkConfig.logTag, "tradeStatusQuery xml == "
                            + payStatusBean.toString());
                }
            }
        } catch (HttpException e) {
            Logger.info(SdkConfig.logTag, "tradeStatusQuery: response Exception :" +e.toString());
            e.printStackTrace();
        }
        return payStatusBean;
    }
    /**
     * The raw body goes to PollPolicyParser; a failed request leaves xml empty, which the parser
     * turns into null.
     */
    public PollPolicy getPollPolicy(HashMap<String, String> params){
        String url = buildUrl("payorder/query/getPollPolicy");
        HttpResponse response;
        String xml = "";
        try {
            response = HttpClient.getInstance().get()
                    .url(url)
                    .params(signParams(params))
                    .config(SharedRequestConfig.getInstance())
                    .execute();
            Logger.info(SdkConfig.logTag, "httpGetStringFromNewOkHttp: GetBuilder execute");

            if (response.isSuccessful()) {
                Logger.debug(SdkConfig.logTag, "httpGetStringFromNewOkHttp: response Successful");
                xml = response.body().string();
                Logger.debug(SdkConfig.logTag, "httpGetStringFromNewOkHttp: response String=:" + xml);
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        Logger.debug(SdkConfig.logTag, "xml == "+ xml);

        return PollPolicyParser.parsePollPolicy(xml);
    }

	/**
	 * Queries the account host with buildCommonParams, which carry no sign, and with the library's
	 * default config because none is set. Returns the wrapper's response field, or null on
	 * failure.
	 */
	public UserInfo getUserInfo() {

        StringBuffer urlBuffer = new StringBuffer();
        String url = "https://" + "account.example" +"/cam/user/get_customer_baseinfo";
        urlBuffer.append(url);
        HttpResponse response;
		UserInfo userInfo = null;
		try {
            response = HttpClient.getInstance().get()
                    .url(urlBuffer.toString())
                    .params(buildCommonParams())
                    .execute();
            Logger.info(SdkConfig.logTag, "getUserInfo: GetBuilder execute");
            if (response.isSuccessful()) {
                Logger.debug(SdkConfig.logTag, "getUserInfo: response Successful");
                String xml = response.body().string();
                Logger.debug(SdkConfig.logTag, "getUserInfo: response String=:" + xml);
                UserInfoRespose userInfoRespose = new Gson().fromJson(xml, UserInfoRespose.class);
                if (userInfoRespose != null) {
                    userInfo = userInfoRespose.response;
                }
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return userInfo;
	}

	/**
	 * POSTs the caller's JSON text unchanged as the body. The reply is logged whenever it has a
	 * body but is parsed only on success. The result is the "data" member, which optString gives
	 * as "" when absent, or null when the reply is not valid JSON.
	 */
	public String getShortUrl(String jsonParams) {
        StringBuffer urlBuffer = new StringBuffer();
		String url = "https://" + "qrcode.example" +"/qrConvert/genShortUrl";
        urlBuffer.append(url);
        HttpResponse response;
        String requestBody = jsonParams;
		String shortUrl = null;
        try {
            response = HttpClient.getInstance().postString()
                    .mediaType("application/json")
                    .content(requestBody)
                    .url(urlBuffer.toString())
                    .config(SharedRequestConfig.getInstance())
                    .execute();

			if (response != null && response.body() != null) {
                String result = response.body().string();
				Logger.debug(SdkConfig.logTag, "getShortUrl :" + result);
				if (response.isSuccessful()) {
					JSONObject objRoot = null;
					try {
						objRoot = new JSONObject(result);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if(objRoot != null) {
						shortUrl = objRoot.optString("data");
					}
				}
			}
        } catch (HttpException e) {
            Logger.info(SdkConfig.logTag, e.toString());
            e.printStackTrace();
        }
		return shortUrl;
	}


	 /**
	  * Keys are sorted into natural String order, so the map need not already be sorted. Null or
	  * empty values are skipped and the rest are joined as key=value with "&". Example: {b=2, a=1,
	  * c=""} gives "a=1&b=2".
	  */
	 public static String buildSignString(Map<String, String> sortedParamsMap) {
	        StringBuffer content = new StringBuffer();
	        List<String> keys = new ArrayList<String>(sortedParamsMap.keySet());
	        Collections.sort(keys);
	        for (int i = 0; i < keys.size(); i++) {
	            String key = keys.get(i);
	            String value = sortedParamsMap.get(key);
	            if (TextUtils.isEmpty(value)) {
	                continue;
	            }
	            content.append((content.length() == 0 ? "" : "&") + key + "=" + value);
	        }
	        Log.d("TEST", "before sign is " + content.toString());
	        return content.toString();
	    }

	 /**
	  * Fills and returns the same map it is given. Device fields from ParamUtil go in first, then
	  * version, timeStamp and sourceType overwrite any earlier values of those keys. The sign is
	  * computed last, so it covers every field being sent except itself.
	  */
	 protected HashMap<String, String> signParams(HashMap<String, String> params) {
        params.putAll(ParamUtil.buildParams(SdkConfig.application));
	        params.put("version", "7.3");
	        params.put("timeStamp", String.valueOf(System.currentTimeMillis()/1000));
	        params.put("sourceType", "1");

	        // A caller-supplied md5key is removed before the sign string is built, so it is
	        // neither signed nor sent, and is then used as the signing key; without it,
	        // SignHelper's default key is used.
	        String key2 = params.get("md5key");
	        if (!TextUtils.isEmpty(key2)) {
	            params.remove("md5key");
	            params.put("sign", SignHelper.sign(buildSignString(params), key2));
	        } else {
                params.put("sign", SignHelper.sign(buildSignString(params), SignHelper.getSignKey()));
            }
	        return params;
    }

    /**
     * Builds a fresh map, and accessToken goes in only when someone is logged in. timeStamp is in
     * seconds and randStr in milliseconds, so 12345678 ms gives "12345" and "12345678".
     */
    protected HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        if(SdkConfig.loginAccount != null){
			params.put("accessToken", SdkConfig.loginAccount.getAccessToken());
		}
        params.put("timeStamp", String.valueOf(System.currentTimeMillis()/1000));
        params.put("format", "1");
        params.put("languageId",
                "0");
        params.put("sourceType", "1");
        params.put("version", "5.8");
        params.put("randStr", String.valueOf(System.currentTimeMillis()));
        return params;
    }
}
