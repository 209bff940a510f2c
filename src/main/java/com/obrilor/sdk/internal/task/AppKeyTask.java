/*
 * Fetches the key for this app by sending the package name to the key endpoint. BaseTask decrypts
 * the reply before handleResponse reads it, and on retCode 200 the data field reaches the callback
 * inside a LoginResponse. No input parameters are needed, so validation passes.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.text.TextUtils;

import com.obrilor.sdk.api.IRequestCallback;
import com.obrilor.sdk.internal.response.RawResponse;
import com.obrilor.sdk.internal.model.LoginResponse;
import com.obrilor.sdk.internal.util.HttpUtil;

import org.json.JSONObject;

public final class AppKeyTask extends BaseTask {
    public AppKeyTask(Context context, IRequestCallback<LoginResponse> callback) {
        super(context, callback);
    }

    @Override
    protected final boolean isParamValid() {
        return true;
    }

    @Override
    protected final boolean isEncrypted() {
        return true;
    }

    @Override
    protected final RawResponse doRequest() {
        RawResponse rawResponse = new RawResponse();
        // keyUrl already ends in '?', so this forms the query; the two-argument constructor leaves
        // key null, so BaseTask decrypts with its fallback key.
        String result = HttpUtil.get(keyUrl + "appPkgName=" + packageName);
        // A trailing CRLF is cut off before the body goes on to be decoded.
        if(!TextUtils.isEmpty(result) && result.endsWith("\r\n")){
        	result = result.substring(0, result.length()-2);
        }
        rawResponse.body = result;
        // Status is set to 200 whatever the fetch returned, so an empty reply reaches decryption,
        // decrypts to an empty string and ends as failure -1000 in BaseTask.
        rawResponse.code = 200;
        return rawResponse;
    }

    @Override
    protected final boolean handleResponse(JSONObject object) {
        int retCode = object.optInt("retCode");
        if (retCode == 200) {
            String data = object.optString("data");
            if (callback != null) {
                callback.onSuccess(new LoginResponse("", data));
            }
            return true;
        }
        // Returning false lets BaseTask report the reply's retCode and retMsg as a failure.
        return false;
    }
}
