package com.lenovo.stv.payment.lepay;

import com.lenovo.stv.payment.utils.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The Lepay gateway url of an order request: the gateway with the signed parameters as its query.
 */
public class LePayUrl {

    public static String buildRequestUrl(Map<String, String> params) {
        StringBuilder sb = new StringBuilder(Constant.ALIPAY_GATEWAY_NEW);
        char sep = '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() == null) {
                continue;
            }
            sb.append(sep).append(param.getKey()).append('=').append(encode(param.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
