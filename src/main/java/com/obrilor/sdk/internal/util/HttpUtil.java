package com.obrilor.sdk.internal.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {
    /**
     * GET请求，返回应答正文；失败时返回null
     */
    public static String get(String url) {
        return request(url, null);
    }

    /**
     * 以表单方式POST请求，返回应答正文；失败时返回null
     */
    public static String post(String url, String form) {
        return request(url, form);
    }

    private static String request(String url, String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = connection.getOutputStream();
                os.write(form.getBytes("UTF-8"));
                os.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.i("HttpUtil", url + " answered " + connection.getResponseCode());
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HttpUtil", "request failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
