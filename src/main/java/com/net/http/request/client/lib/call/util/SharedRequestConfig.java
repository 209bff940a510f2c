package com.net.http.request.client.lib.call.util;

/** The one config shared by the pay requests. */
public class SharedRequestConfig extends DefaultRequestConfig {
    private static final SharedRequestConfig instance = new SharedRequestConfig();

    public static SharedRequestConfig getInstance() {
        return instance;
    }
}
