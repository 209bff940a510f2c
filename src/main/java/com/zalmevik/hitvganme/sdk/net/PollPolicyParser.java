/*
 * Turns a JSON poll-policy body into a PollPolicy, or null when the body is empty, is not valid
 * JSON or lacks a "response" object.
 */
package com.zalmevik.hitvganme.sdk.net;

import android.text.TextUtils;

import com.zalmevik.common.lib.base.bean.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PollPolicyParser {
    /**
     * A missing "response" object makes getJSONObject throw, which ends in null. Any resultCode
     * other than "0", including an absent one that optString reads as "", yields an ErrorInfo
     * instead of settings.
     */
    public static PollPolicy parsePollPolicy(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        PollPolicy result = null;
        try {
            JSONObject objRoot = new JSONObject(response);
            JSONObject objResponse = objRoot.getJSONObject("response");
            if(objResponse != null){
                result = new PollPolicy();
                result.setResultCode(objResponse.optString("resultCode"));
                if (!"0".equals(result.getResultCode())) {
                    ErrorInfo errorBean = new ErrorInfo();
                    errorBean.setErrorCode(objResponse.optString("errorCode"));
                    errorBean.setErrorDesc(objResponse.optString("errordesc"));
                    result.setError(errorBean);
                }else{
                    // The defaults apply when a field is absent or cannot be read as a number.
                    result.setDelay(objResponse.optInt("delay", 5));
                    result.setInterval(objResponse.optInt("interval",3));
                    result.setMaxTimes(objResponse.optInt("maxTimes", 50));
                    // Read from the root object, not from "response".
                    result.setSignatureServer(objRoot.optString("signatureServer"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
