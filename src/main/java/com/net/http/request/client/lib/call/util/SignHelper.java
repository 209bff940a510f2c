package com.net.http.request.client.lib.call.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Request signatures: MD5 of the sign string followed by the key.
 */
public class SignHelper {
    private static final String SIGN_KEY = "a8d3f1c65b2e4907";

    public static String getSignKey() {
        return SIGN_KEY;
    }

    /** Signs the parameters: non-empty values sorted by key, "k=v" joined by "&". */
    public static String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) continue;
            content.append(content.length() > 0 ? "&" : "").append(key).append('=').append(value);
        }
        return sign(content.toString(), SIGN_KEY);
    }

    public static String sign(String content, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((content + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
