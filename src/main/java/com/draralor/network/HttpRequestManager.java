package com.draralor.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends an HttpIntent on a worker thread (GET, or POST with the parameters as a form body) and
 * hands the answer's text to the callback on the main thread, unless cancelled first.
 */
public class HttpRequestManager<T> implements IHttpRequest {
    private static final String TAG = "HttpRequestManager";
    private static final int TIMEOUT = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private String dataString;

    @Override
    public void request(final HttpIntent intent, final IHttpRequestCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(intent, callBack);
            }
        }, TAG).start();
    }

    private void execute(HttpIntent intent, final IHttpRequestCallBack callBack) {
        try {
            boolean post = "POST".equalsIgnoreCase(intent.getStringExtra("method"));
            String form = encode(intent.getParams());
            String url = intent.getUrl();
            if (!post && form.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (intent.getHeaders() != null) {
                for (Map.Entry<String, String> header : intent.getHeaders().entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (post) {
                conn.setDoOutput(true);
                if (conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            final int code = conn.getResponseCode();
            final String message = conn.getResponseMessage();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            final String text = read(in);
            conn.disconnect();
            if (code < 200 || code >= 300) {
                deliver(callBack, null, "HTTP " + code + " " + text, code, message);
            } else {
                deliver(callBack, text, null, code, message);
            }
        } catch (IOException e) {
            Log.i(TAG, "request failed: " + e);
            deliver(callBack, null, String.valueOf(e), -1, e.getMessage());
        }
    }

    private void deliver(final IHttpRequestCallBack callBack, final String text, final String failReason,
                         final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled || callBack == null) {
                    return;
                }
                if (failReason == null) {
                    dataString = text;
                    callBack.onSuccess(HttpRequestManager.this);
                } else {
                    callBack.onFailed(failReason, code, message);
                }
            }
        });
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
            if (param.getValue() != null) {
                sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** The text of the last answer. */
    public String getDataString() {
        return dataString;
    }

    @Override
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
