package com.ju.lib.datacommunication.network.http.core.signature;

import org.json.JSONObject;

/** {"response":{...},"signatureServer":"..."} */
public class JsonSignature extends HiSignature {

    public static JsonSignature createJsonSignature() {
        return new JsonSignature();
    }

    @Override
    protected String[] split(String body) {
        int start = body.indexOf("\"response\":");
        if (start < 0) return null;
        start = body.indexOf('{', start);
        int depth = 0;
        for (int i = start; i >= 0 && i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '{') depth++;
            else if (c == '}' && --depth == 0) {
                try {
                    return new String[] {body.substring(start, i + 1), new JSONObject(body).optString("signatureServer", null)};
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
