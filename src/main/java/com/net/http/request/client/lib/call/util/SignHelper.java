package com.net.http.request.client.lib.call.util;

import com.ju.lib.datacommunication.network.http.core.signature.HiCloudKey;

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
        return sign(HiCloudKey.signData(params), SIGN_KEY);
    }

    public static String sign(String content, String key) {
        return HiCloudKey.md5(content + key);
    }
}
