package com.net.http.request.client.lib.builder;

import com.net.http.request.client.lib.HttpClient;
import com.net.http.request.client.lib.call.HttpException;
import com.net.http.request.client.lib.call.HttpResponse;
import com.net.http.request.client.lib.call.util.DefaultRequestConfig;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * What every request builder holds: url, parameters, headers and the request config.
 */
public abstract class RequestBuilder<T extends RequestBuilder<T>> {
    protected final HttpClient client;
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected DefaultRequestConfig config = new DefaultRequestConfig();

    RequestBuilder(HttpClient client) {
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String name, String value) {
        if (value != null) headers.put(name, value);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T config(DefaultRequestConfig config) {
        this.config = config;
        return (T) this;
    }

    protected abstract Request build(Request.Builder builder);

    public HttpResponse execute() throws HttpException {
        if (url == null) throw new HttpException("url is null");
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        try {
            return new HttpResponse(client.client(config).newCall(build(builder)).execute());
        } catch (IOException | IllegalArgumentException e) {
            throw new HttpException(e.toString(), e);
        }
    }
}
