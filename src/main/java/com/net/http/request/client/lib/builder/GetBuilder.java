package com.net.http.request.client.lib.builder;

import com.net.http.request.client.lib.HttpClient;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET: the parameters go into the query string. */
public class GetBuilder extends RequestBuilder<GetBuilder> {

    public GetBuilder(HttpClient client) {
        super(client);
    }

    @Override
    protected Request build(Request.Builder builder) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            u.addQueryParameter(p.getKey(), p.getValue() == null ? "" : p.getValue());
        }
        return builder.url(u.build()).get().build();
    }
}
