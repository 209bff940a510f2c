/*
 * Turns a JSON order-poll reply into a PollOrderQueryResult, mapping a non-zero result code to
 * ErrorInfo and the payStatus flag to an order status string.
 */
package com.zalmevik.hitvgame.sdk.net;

import android.text.TextUtils;

import com.zalmevik.common.lib.base.bean.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PollOrderQueryResultParser {
	/**
	 * {"response":{"resultCode":"0","payStatus":true},"signatureServer":"signature"}
	 * {"response":{"resultCode":"4005","errorCode":"03004","errordesc":"参数异常"}}
	 */
	public static PollOrderQueryResult parse(String content) {
		// Null or empty input, malformed JSON and a missing "response" object all give null.
		if (TextUtils.isEmpty(content)) {
			return null;
		}

		PollOrderQueryResult data = null;
		try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject responseJSONObject = jsonObject.getJSONObject("response");
            if (responseJSONObject != null) {
                data = new PollOrderQueryResult();
                data.setResultCode(responseJSONObject.optString("resultCode"));
                // Any resultCode other than "0" is an error; orderStatus and signatureServer then
                // stay null.
                if (!"0".equals(data.getResultCode())) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode(responseJSONObject.optString("errorCode"));
                    errorInfo.setErrorDesc(responseJSONObject.optString("errordesc"));
                    data.setError(errorInfo);
                } else {
                	boolean payStatus = responseJSONObject.optBoolean("payStatus");
                	// true maps to "0", false or absent to "1"; e.g.
                	// {"resultCode":"0","payStatus":true} gives orderStatus "0".
                	if (payStatus) {
						data.setOrderStatus("0");
					}else{
						data.setOrderStatus("1");
					}
                    // signatureServer is read from the top-level object, beside "response".
                    data.setSignatureServer(jsonObject.optString("signatureServer"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return data;
	}
}
