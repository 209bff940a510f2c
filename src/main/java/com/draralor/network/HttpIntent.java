package com.draralor.network;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request: the url, its extras ("method": "GET" by default or "POST"), form parameters
 * and headers.
 */
public class HttpIntent {
    private final String url;
    private final Map<String, String> extras = new HashMap<>();
    private Map<String, String> params = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();

    public HttpIntent(String url) {
        this.url = url;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getStringExtra(String key) {
        return extras.get(key);
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
