/*
 * Template for the SDK's background HTTP tasks: doInBackground takes the first execute argument as
 * input, checks it with isParamValid, runs doRequest, optionally decrypts the body, parses it as
 * JSON and lets handleResponse consume it. Subclasses supply those four hooks, and outcomes are
 * reported through the callback from the background thread. doInBackground itself returns null on
 * every path.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.obrilor.sdk.api.IRequestCallback;
import com.obrilor.sdk.internal.ApiConfig;
import com.obrilor.sdk.internal.response.RawResponse;
import com.obrilor.sdk.internal.util.CryptoUtil;

import org.json.JSONObject;

abstract class BaseTask<T> extends AsyncTask {
    /**
     * Built once when the class loads, from ApiConfig.baseUrl at that moment; later changes to
     * baseUrl don't reach these two URLs.
     */
    protected static final String keyUrl = ApiConfig.baseUrl + "/app/v1/key?";
    protected static final String payUrl = ApiConfig.baseUrl + "/api/sdk_pay/url";

    protected Context context;
    protected IRequestCallback<T> callback;
    protected String key;
    protected String packageName;
    /**
     * Holds the task's input from the first execute argument through an unchecked cast; subclasses
     * read their request parameters from it.
     */
    protected T result;

    public BaseTask(Context context, IRequestCallback<T> callback) {
        this(context, null, callback);
    }

    public BaseTask(Context context, String key, IRequestCallback<T> callback) {
        this.context = context;
        this.callback = callback;
        this.key = key;
        // context must be non-null; the package name read here is used by subclasses in their
        // requests.
        packageName = context.getPackageName();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only params[0] is kept; with no arguments result stays null and isParamValid decides
        // whether that is allowed.
        if (params != null && params.length > 0) {
            result = (T) params[0];
        }
        if (!isParamValid()) {
            if (callback != null) {
                // -1005 marks invalid input, and no request is made.
                callback.onFailure(-1005, null);
            }
            Log.i("BaseTask", "param is invalid. ");
            return null;
        }
        RawResponse response = doRequest();
        // A non-200 status is passed to onFailure as the error code.
        if (response.code != 200) {
            if (callback != null) {
                callback.onFailure(response.code, null);
            }
            Log.i("BaseTask", "result is empty. ");
            return null;
        }
        // The body is Base64-decoded and then decrypted with the task key, or a fixed fallback key
        // when none was given. An empty body or any failed step leaves ret empty, which then fails
        // JSON parsing and yields -1000.
        if (isEncrypted()) {
            String data = response.body;
            String key1 = key;
            String ret = "";
            if (TextUtils.isEmpty(data)) {
                Log.i("AESUtils", "decode, content: " + data);
            } else {
                if (TextUtils.isEmpty(key1)) {
                    key1 = "REPLACE_WITH_KEY";
                }
                byte[] dec = CryptoUtil.decodeBase64(data);
                if (dec != null) {
                    byte[] bytes = CryptoUtil.decrypt(dec, key1);
                    if (bytes != null) {
                        ret = new String(bytes);
                    }
                }
            }
            response.body = ret;
        }
        Log.i("BaseTask", "doInBackground, result = " + response.body);
        JSONObject object;
        try {
            // A body that isn't a JSON object, including an empty or null one, leaves object null.
            object = new JSONObject(response.body);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        if (object != null) {
            // True means handleResponse reported the outcome itself; false means BaseTask reports
            // the reply's fields, so a reply with retCode 401 and retMsg "expired" gives
            // onFailure(401, "expired").
            if (handleResponse(object)) {
                return null;
            }
            if (callback != null) {
                callback.onFailure(object.optInt("retCode"), object.optString("retMsg"));
                return null;
            }
        } else {
            if (callback != null) {
                // -1000 means the body could not be parsed as JSON.
                callback.onFailure(-1000, null);
            }
        }
        return null;
    }

    /**
     * Returns null at once for null or empty text and also when parsing fails; PayOrderTask uses
     * it for the nested data string.
     */
    protected static JSONObject parseJson(String data) {
        JSONObject obj = null;
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            obj = new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    protected abstract boolean isParamValid();
    protected abstract boolean isEncrypted();
    protected abstract RawResponse doRequest();
    protected abstract boolean handleResponse(JSONObject obj);
}
