/*
 * URL helpers: a reversible encoding that lets any string sit in one path segment, and a host
 * rewrite that goes through DnsMapUtil.
 */
package com.lenovo.stv.payment.utils;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlUtil {
    private static final String TAG = "UrlUtil";

    public static final String DEFAULT_CHARSET = "UTF-8";

    public static String encodeForPathVariable(String str) {
        String encodedStr;
        String regexStr = "%";
        String replacedStr = "~";

        try {
            // Encodes in UTF-8, then turns % into ~ and . into $, so "a.b c" becomes "a$b+c". The
            // encoder itself escapes ~ and $, so every ~ and $ in the output comes from these
            // swaps, and decodeForPathVariable restores the input exactly. replace here is
            // literal, not a regex.
            encodedStr = URLEncoder.encode(str, DEFAULT_CHARSET).replace(regexStr, replacedStr);
        } catch (UnsupportedEncodingException e) {
            encodedStr = URLEncoder.encode(str).replace(regexStr, replacedStr);
        }

        regexStr = ".";
        replacedStr = "$";
        encodedStr = encodedStr.replace(regexStr, replacedStr);

        return encodedStr;
    }

    public static String decodeForPathVariable(String str) {
        String decodedStr;
        String regexStr = "~";
        String replacedStr = "%";

        str = str.replace(regexStr, replacedStr);

        regexStr = "$";
        replacedStr = ".";
        str = str.replace(regexStr, replacedStr);

        try {
            decodedStr = URLDecoder.decode(str, DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            decodedStr = URLDecoder.decode(str);
        }

        return decodedStr;
    }

    public static String convertUrl(Context context,String originalUrl) {
        Log.d(TAG, "originalUrl = " + originalUrl);
        String destUrl = originalUrl;
        URL url;
        try {
            // A malformed URL comes back unchanged. Otherwise every occurrence of the host text
            // anywhere in the URL, path included, is replaced with what select returns.
            url = new URL(originalUrl);
            String host = url.getHost();
            String regexStr = host;
            String replacedStr = DnsMapUtil.getInstance(context).select(host);
            destUrl = originalUrl.replace(regexStr, replacedStr);
        } catch (MalformedURLException e) {
            return originalUrl;
        }

        Log.d(TAG, "destUrl = " + destUrl);
        return destUrl;
    }
}
