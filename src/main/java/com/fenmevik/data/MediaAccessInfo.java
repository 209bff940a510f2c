/*
 * Pairs a media URI with request headers given as a JSON object string. The headers are parsed
 * once at construction into a map, which getHeaders then returns.
 */
package com.fenmevik.data;

import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaAccessInfo {
    private static final String TAG = MediaAccessInfo.class.getSimpleName();

    private final Uri uri;
    private final String headersJson;
    private final Map<String, String> headers;

    public MediaAccessInfo(String uriString, String headersJson) {
        // A null string gives a null URI instead of a parse failure.
        this((uriString != null) ? Uri.parse(uriString) : null, headersJson);
    }

    public MediaAccessInfo(Uri uri, String headersJson) {
        this.uri = uri;
        this.headersJson = headersJson;
        this.headers = parseHeaders(headersJson);
    }

    public Uri getUri() {
        return this.uri;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * Returns null for null input, for text that is not a JSON object (the error is logged), and
     * for an object with no keys. Otherwise each key maps to optString's text, so {"A":"x","n":5}
     * yields A=x and n="5".
     */
    public static Map<String, String> parseHeaders(String headersJson) {
        Map<String, String> result = null;
        if (headersJson != null) {
            try {
                JSONObject headersJsonObj = new JSONObject(headersJson);
                Iterator<String> keys = headersJsonObj.keys();
                if (keys.hasNext()) {
                    result = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = headersJsonObj.optString(key);
                        result.put(key, value);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "Error parsing headers string", e);
            }
        }
        return result;
    }

}
