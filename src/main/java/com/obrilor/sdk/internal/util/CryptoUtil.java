package com.obrilor.sdk.internal.util;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    /**
     * Base64解码，失败时返回null
     */
    public static byte[] decodeBase64(String data) {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("CryptoUtil", "decodeBase64 failed", e);
            return null;
        }
    }

    /**
     * 用key做AES解密，失败时返回null
     */
    public static byte[] decrypt(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            Log.e("CryptoUtil", "decrypt failed", e);
            return null;
        }
    }

    /** Hex bytes joined by '-', the form that Utils.validWlanMacId takes for a MAC. */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append('-');
            sb.append(Md5Util.hexDigits[(b & 0xf0) >> 4]).append(Md5Util.hexDigits[b & 0xf]);
        }
        return sb.toString();
    }
}
