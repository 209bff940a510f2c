package com.net.http.request.client.lib.call.util;

/** Timeouts of a request. */
public class DefaultRequestConfig {

    public long getConnectTimeout() {
        return 10 * 1000L;
    }

    public long getReadTimeout() {
        return 10 * 1000L;
    }
}
