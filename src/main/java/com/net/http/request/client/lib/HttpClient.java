package com.net.http.request.client.lib;

import com.net.http.request.client.lib.builder.GetBuilder;
import com.net.http.request.client.lib.builder.PostFormBuilder;
import com.net.http.request.client.lib.builder.PostStringBuilder;
import com.net.http.request.client.lib.call.util.DefaultRequestConfig;
import com.net.httpdns.sdk.client.core.HttpDns;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * HTTP client over OkHttp; host names are resolved through HttpDns once it is initialised.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder().dns(HttpDns.DNS).build();

    public static HttpClient getInstance() {
        return instance;
    }

    public OkHttpClient client(DefaultRequestConfig config) {
        return okHttpClient.newBuilder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    public GetBuilder get() {
        return new GetBuilder(this);
    }

    public PostFormBuilder post() {
        return new PostFormBuilder(this);
    }

    public PostStringBuilder postString() {
        return new PostStringBuilder(this);
    }
}
