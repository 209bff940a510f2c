/*
 * Sends signed GET requests for the payment SDK and delivers the results to a ResponseCallback on
 * the Android main thread. requestAsync adds the common protocol fields and an md5 signature to
 * the caller's map. sendFormRequest then puts every entry into the query string and enqueues the
 * call on one shared OkHttp client. Network failures and non-2xx statuses go to requestFailure,
 * while 2xx bodies are checked for an error_response object before being parsed into the
 * callback's type. Each failure path is also logged and reported to UTTracker.
 */
package com.yunos.tv.apppaysdk.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yunos.tv.apppaysdk.config.AppConfig;
import com.yunos.tv.apppaysdk.device.ErrorCodeMapper;
import com.yunos.tv.apppaysdk.device.Logger;
import com.yunos.tv.apppaysdk.device.SignUtils;
import com.yunos.tv.apppaysdk.device.Timestamps;
import com.yunos.tv.apppaysdk.net.error.LocalError;
import com.yunos.tv.apppaysdk.net.response.ErrorResponse;
import com.yunos.tv.apppaysdk.ut.UTErrorCode;
import com.yunos.tv.apppaysdk.ut.UTTracker;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetClient {

    /**
     * Created lazily on the first request; its constructor also builds the shared HTTP client.
     */
    private static NetClient instance;
    private static OkHttpClient httpClient;
    private Handler mainHandler;

    private NetClient() {
        // Connects and writes time out after 50 seconds and reads after 30; TLS uses the socket
        // factory and hostname verifier from SslConfig.
        httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SslConfig.getSocketFactory())
                .hostnameVerifier(SslConfig.getHostnameVerifier())
                .build();

        // OkHttp runs its callbacks on its own threads, so results are posted through this handler
        // to reach callers on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }

    /**
     * The params map is written to before any null check, so it must be non-null and mutable; the
     * caller's map keeps the added fields afterwards.
     */
    public static <T> void requestAsync(String url, String method, Map<String, String> params, ResponseCallback<T> callback) {
        addCommonParams(method, params);

        getInstance().sendFormRequest(url, params, callback);
    }

    /**
     * The sign is put in last, so the signature is computed with every other field present,
     * including the fresh timestamp.
     */
    private static void addCommonParams(String method, Map<String, String> params) {
        params.put("method", method);
        params.put("app_key", AppConfig.appKey);
        params.put("timestamp", Timestamps.getTimestamp());
        params.put("v", "2.0");
        params.put("sign_method", "md5");
        params.put("format", "json");

        try {
            // keeps the IOException handler below reachable for the compiler
            if (false) {
                throw (IOException) null;
            }
            params.put("sign", SignUtils.sign(params, AppConfig.appSecret, "md5"));
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("app_pay_sdk", "request sign generate failed!");
            UTTracker.track(UTErrorCode.UT_SIGN_PARAMS_ERROR.type, UTErrorCode.UT_SIGN_PARAMS_ERROR.code, e.getMessage());
        }
    }

    private <T> void sendFormRequest(final String url,  Map<String, String> params, final ResponseCallback<T> callback) {

        params = params == null ? new HashMap<String, String>() : params;
        // All parameters travel in the URL query string; the request has no body, so OkHttp sends
        // it as a GET.
        final String requestUrl = buildUrl(url, params);
        Logger.debug("app_pay_sdk", "get form async request:" + requestUrl);

        final Request request = new Request.Builder()
                .url(requestUrl)
                .build();

        // enqueue returns at once, and the callbacks below run on an OkHttp worker thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                notifyRequestFailure(request,e,callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means a status from 200 to 299; any other status is tracked and
                // then reported as an IOException carrying the status code.
                if (response.isSuccessful()) {
                    // The body is read fully into a string here, on the worker thread, before it
                    // is handed to the main-thread handler.
                    final String body = response.body().string();
                    handleResponseBody(body, callback);
                } else {
                    handleErrorResponse(response);
                    notifyRequestFailure(request, new IOException("response code:" + response.code()), callback);
                }
            }
        });
    }

    /**
     * Logging and tracking happen on the calling worker thread; only the callback is posted, and a
     * null callback is skipped.
     */
    private void notifyRequestFailure(Request request,final IOException e, final ResponseCallback callback) {
        Logger.error("app_pay_sdk", "request fail,request url:"+request.url().toString()+", error msg:"+e.getMessage());
        UTTracker.track(UTErrorCode.UT_REQUEST_FAIL_ERROR.type, UTErrorCode.UT_REQUEST_FAIL_ERROR.code, e.getMessage());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.requestFailure(e);
                }
            }
        });
    }

    /**
     * The same body is parsed twice: first as ErrorResponse to detect a service error, then, only
     * if none is found, as the callback's type.
     */
    private <T> void handleResponseBody(final String body, final ResponseCallback<T> callback) {
        Logger.debug("app_pay_sdk", "response result:" + body);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try {
                        ErrorResponse errorResponse = parseJson(body, ErrorResponse.class);
                        // An error is reported only when error_response is present and not
                        // successful; a body without that object goes on to normal parsing.
                        if(errorResponse != null && errorResponse.getError_response() != null && !errorResponse.getError_response().isSuccess()){
                            // sub_msg and sub_code are used when sub_msg is non-empty, otherwise
                            // msg and code. Either code is mapped to a local error code, and the
                            // callback is invoked before tracking.
                            if(!TextUtils.isEmpty(errorResponse.getError_response().getSub_msg())){
                                String msg = errorResponse.getError_response().getSub_msg();
                                int errCode = ErrorCodeMapper.parseRemoteErrorCode(errorResponse.getError_response().getSub_code());
                                callback.responseFailure(msg,errCode);
                                UTTracker.track(UTErrorCode.UT_RESPONSE_SUB_ERROR.type, errCode, msg);
                            }else {
                                String msg = errorResponse.getError_response().getMsg();
                                int errCode = ErrorCodeMapper.parseRemoteErrorCode(errorResponse.getError_response().getCode());
                                callback.responseFailure(msg,errCode);
                                UTTracker.track(UTErrorCode.UT_RESPONSE_REMOTE_ERROR.type, errCode, msg);
                            }
                            return;
                        }
                        // getClazz comes from the callback's generic type argument, so Gson builds
                        // the concrete response type here.
                        T t = parseJson(body, callback.getClazz());
                        callback.responseSuccess(t);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Logger.error("app_pay_sdk", "JsonSyntaxException ,e:" + e.getMessage());
                        callback.responseFailure("JsonSyntaxException", LocalError.JSON_PARSE_ERROR.code);
                        UTTracker.track(UTErrorCode.UT_JSON_SYNTAX_ERROR.type, UTErrorCode.UT_JSON_SYNTAX_ERROR.code, e.getMessage());
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                        Logger.error("app_pay_sdk", "ClassCastException ,e:" + e.getMessage());
                        callback.responseFailure("ClassCastException", LocalError.JSON_PARSE_ERROR.code);
                        UTTracker.track(UTErrorCode.UT_CLASS_CAST_ERROR.type, UTErrorCode.UT_CLASS_CAST_ERROR.code, e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error("app_pay_sdk", "parse response result occur error!,e:" + e.getMessage());
                        callback.responseFailure("unKnowException", LocalError.UNKNOWN_NET_ERROR.code);
                        UTTracker.track(UTErrorCode.UT_UNCAUGHT_ERROR.type, UTErrorCode.UT_UNCAUGHT_ERROR.code, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Creates a new Gson for every call; malformed JSON surfaces as JsonSyntaxException, which the
     * caller catches.
     */
    private <T> T parseJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * Only records the status; the caller reports the failure to the callback separately.
     */
    private void handleErrorResponse(Response response) {
        Logger.debug("app_pay_sdk", "response body error,request url:" + response.request().url() + ",response code:" + response.code());
        UTTracker.track(UTErrorCode.UT_RESPONSE_FAIL_ERROR.type, UTErrorCode.UT_RESPONSE_FAIL_ERROR.code, "response code:"+response.code());
    }


    private static String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        boolean firstFlag = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (firstFlag && !(url.contains("?"))) {
                firstFlag = false;
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            // The one-argument encode uses the platform default charset and turns spaces into "+".
            sb.append(URLEncoder.encode(entry.getValue()));
        }
        return sb.toString();
    }

}
