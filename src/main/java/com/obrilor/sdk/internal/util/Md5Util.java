/*
 * Turns a string into its MD5 digest written as 32 lowercase hex characters, used to sign payment
 * requests.
 */
package com.obrilor.sdk.internal.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    /**
     * Used building output as Hex
     */
    protected static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Bytes come from the platform default charset, so the digest of non-ASCII input depends on
     * it. Returns null only when MD5 is unavailable; a null source throws.
     */
    public static String md5(String source) {
        String md5Result = null;

        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(source.getBytes());
            byte bytes[] = messagedigest.digest();

            //get the string from bytes[]
            StringBuffer buf = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                // Masking avoids sign extension: byte -91 (0xA5) gives 0xA0 >> 4 = 10, then 0x5,
                // producing "a5".
                buf.append(hexDigits[(bytes[i] & 0xf0) >> 4]);
                buf.append(hexDigits[bytes[i] & 0xf]);
            }
            return buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Result;
    }
}
