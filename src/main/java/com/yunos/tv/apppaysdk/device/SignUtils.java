/*
 * Computes request signatures as uppercase hex strings. signParamsWithMethod sorts the parameter
 * keys, joins each non-blank key and value, optionally appends a method name, and then applies
 * MD5, HMAC-MD5 or HMAC-SHA256, chosen by type, with appKey as salt or key. sign is the same call
 * without a method. Checked exceptions from the digest and encoding APIs are rethrown unchecked.
 */
package com.yunos.tv.apppaysdk.device;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: 签名工具类
 */

public class SignUtils {

    public static byte[] md5Digest(byte[] bArr) {
        try {
            try {
                return MessageDigest.getInstance("MD5").digest(bArr);
            } catch (GeneralSecurityException e) {
                // The wrapped IOException is rethrown unchecked, so a missing algorithm reaches
                // the caller as an IOException that no signature declares.
                throw new IOException(e.toString());
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    private static byte[] hmac(String contents, String key) {
        try {
            try {
                SecretKey secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5");
                Mac instance = Mac.getInstance(secretKeySpec.getAlgorithm());
                instance.init(secretKeySpec);
                return instance.doFinal(contents.getBytes("UTF-8"));
            } catch (GeneralSecurityException e) {
                throw new IOException(e.toString());
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    private static byte[] hmac256(String contents, String key) {
        try {
            try {
                SecretKey secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
                Mac instance = Mac.getInstance(secretKeySpec.getAlgorithm());
                instance.init(secretKeySpec);
                return instance.doFinal(contents.getBytes("UTF-8"));
            } catch (GeneralSecurityException e) {
                throw new IOException(e.toString());
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static byte[] md5(String contents) {
        try {
            return md5Digest(contents.getBytes("UTF-8"));
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static String sign(Map<String, String> params, String appKey, String type) {
        return signParamsWithMethod(params, null, appKey, type);
    }

    // 按键排序拼接非空的键值对后计算签名
    public static String signParamsWithMethod(Map<String, String> params, String method, String appKey, String type) {
        String str = null;
        // Keys are sorted by natural String order, so {b=2, a=1} is written as a1b2 whatever the
        // map's iteration order.
        String[] strArr = params.keySet().toArray(new String[0]);
        Arrays.sort(strArr);
        StringBuilder stringBuilder = new StringBuilder();
        // For "md5", appKey both opens and closes the string: appKey K with {a=1, c=" "} hashes
        // "Ka1K", skipping the blank c. Any unrecognised type, null included, also hashes with MD5
        // but puts K only at the end.
        if ("md5".equals(type)) {
            stringBuilder.append(appKey);
        }
        for (String str2 : strArr) {
            String str3 = params.get(str2);
            if (areAllNotBlank(new String[]{str2, str3})) {
                stringBuilder.append(str2);
                stringBuilder.append(str3);
            }
        }
        if (method != null) {
            stringBuilder.append(method);
        }
        // For the HMAC types, appKey is the MAC key and does not appear in the hashed text.
        if ("hmac".equals(type)) {
            str = toHexString(hmac(stringBuilder.toString(), appKey));
        } else if ("hmac-sha256".equals(type)) {
            str = toHexString(hmac256(stringBuilder.toString(), appKey));
        } else {
            str = toHexString(md5(stringBuilder.append(appKey).toString()));
        }
        return str;
    }

    public static boolean areAllNotBlank(String... strings) {
        boolean z = false;
        // A null or empty array returns false.
        if (strings != null && strings.length != 0) {
            int n = 1;
            for (String string : strings) {
                // The bitwise AND keeps n at 1 only while every string is non-blank. The loop has
                // no early exit.
                n &= !isBlank(string) ? 1 : 0;
            }
            z = n != 0;
        }

        return z;
    }

    public static boolean isBlank(String string) {
        // Null, empty, and all-whitespace strings (as judged by Character.isWhitespace) are all
        // blank.
        if (string != null) {
            int length = string.length();
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    if (!Character.isWhitespace(string.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return true;
    }

    public static String toHexString(byte[] bs_decode) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bs_decode.length; i++) {
            // Masking with 0xff turns negative bytes into 0..255, so -1 becomes "ff". A single
            // digit gets a leading zero (10 becomes "0A"), giving exactly two characters per byte.
            String tmpStr = Integer.toHexString(bs_decode[i] & 0xff);
            if (tmpStr.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(tmpStr.toUpperCase());
        }
        return stringBuilder.toString();
    }

    // 以非受检方式重新抛出异常
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // T is inferred as RuntimeException at call sites, so checked throwables pass without a
        // throws clause. The method always throws, and its return type only lets callers write
        // throw rethrowUnchecked(...).
        throw (T) th;
    }
}
