/*
 * Turns the JSON poll-policy reply into a PollPolicyReply, filling either the schedule values or
 * an ErrorInfo depending on the result code.
 */
package com.zalmevik.hitvgame.sdk.net;

import android.text.TextUtils;

import com.zalmevik.common.lib.base.bean.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PollPolicyResultParser {
	/**
	 * {"response":{"resultCode":"0","delay":5,"interval":3,"maxTimes":50},"signatureServer":"signature"}
	 * or
	 * {"response":{"resultCode":"40001","errorCode":"03005","errordesc":"认证失败"}}
	 */
	public static PollPolicyReply parse(String content) {
		// Null or empty text returns null; malformed JSON or a missing "response" object also end
		// in null through the catch.
		if (TextUtils.isEmpty(content)) {
			return null;
		}

        PollPolicyReply data = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject responseJSONObject = jsonObject.getJSONObject("response");
            if (responseJSONObject != null) {
                data = new PollPolicyReply();
                data.setResultCode(responseJSONObject.optString("resultCode"));
                // Any code other than "0", including a missing one read as "", takes the error
                // branch.
                if (!"0".equals(data.getResultCode())) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode(responseJSONObject.optString("errorCode"));
                    errorInfo.setErrorDesc(responseJSONObject.optString("errordesc"));
                    data.setError(errorInfo);
                } else {
                    // Missing or non-numeric values fall back to 5, 3 and 50, so a reply holding
                    // only resultCode "0" gives delay 5, interval 3, maxTimes 50.
                    data.setDelay(responseJSONObject.optInt("delay", 5));
                    data.setInterval(responseJSONObject.optInt("interval", 3));
                    data.setMaxTimes(responseJSONObject.optInt("maxTimes", 50));
                    data.setSignatureServer(jsonObject.optString("signatureServer"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return data;
	}
}
