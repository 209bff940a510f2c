package com.ju.lib.datacommunication.network.http.core.signature;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Request signatures for the vendor's cloud: MD5 with the sign key, or the MD5 digest encrypted
 * with the cloud's RSA public key (only the cloud can open it).
 */
public class HiCloudKey {
    static final String SIGN_KEY = "5c0e9b7a21d84f36";
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDWMbo3PdGZUjC9bJylLO2vEEeswS+oHet2qAf1t26q7cG+DGJNAuiiFZqrm/El03kjptHh94/WZkinayRFcTw2Ze7u/6r6LQfvtc+3vl0gmEqnqEu9+o5cjObUhTETC+CSytJSc6JlM+/JECTY5zLENiwTz7wwZ/z8rAPGP64rKwIDAQAB";
    private static PublicKey publicKey;

    public static synchronized PublicKey getPublicKey() {
        if (publicKey == null) {
            try {
                publicKey = KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return publicKey;
    }

    /** Non-empty values sorted by key, "k=v" joined by "&". */
    public static String signData(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if (value == null || value.length() == 0) continue;
            sb.append(sb.length() > 0 ? "&" : "").append(key).append('=').append(value);
        }
        return sb.toString();
    }

    public static String encyptMapMD5(Map<String, String> params) {
        return md5(signData(params) + SIGN_KEY);
    }

    public static String encyptMapRSA(Map<String, String> params, PublicKey key) {
        return encyptRSA(signData(params), key);
    }

    public static String encyptRSA(String data, PublicKey key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(cipher.doFinal(digest), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String md5(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
