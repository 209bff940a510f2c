/*
 * Stand-in (not Xiaomi's code): the pay client. createShortkey sends the order to the pay server
 * (stand-in: stubs/standin/XiaomiServer.java) and returns the server's answer as it came.
 */
package com.xiaomi.mitv.client;

import com.xiaomi.mitv.entity.OrderInfoParam;
import com.xiaomi.mitv.exception.MitvCommonException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class MitvClient {
    static final String HOST = "tvpay.mitv.com";
    static final String SANDBOX_HOST = "sandbox.tvpay.mitv.com";

    private MitvClient() {
    }

    public static String createShortkey(OrderInfoParam param, int os, int type, boolean sandbox)
            throws MitvCommonException, UnsupportedEncodingException {
        String query = "appId=" + enc(param.appId) + "&orderId=" + enc(param.orderId)
                + "&productName=" + enc(param.productName) + "&price=" + param.price
                + "&orderDesc=" + enc(param.orderDesc) + "&extra=" + enc(param.extra)
                + "&os=" + os + "&type=" + type;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL("https://" + (sandbox ? SANDBOX_HOST : HOST) + "/shortkey/create?" + query).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new MitvCommonException("pay server answered HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new MitvCommonException("pay server not reached", e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String enc(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
