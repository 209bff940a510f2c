package com.lenovo.stv.payment.lepay;

import android.text.TextUtils;

import com.lenovo.leos.push.MD5PasswordEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The sign of a Lepay order request: MD5 (hex) of its non-empty parameters but sign,
 * sorted by name and joined as name=value&amp;...
 */
public class MD5Sign {

    public static String buildRequestMysign(Map<String, String> params) {
        return MD5PasswordEncoder.instance().encode(createLinkString(params));
    }

    static String createLinkString(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if (TextUtils.isEmpty(value) || "sign".equalsIgnoreCase(key)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(value);
        }
        return sb.toString();
    }
}
