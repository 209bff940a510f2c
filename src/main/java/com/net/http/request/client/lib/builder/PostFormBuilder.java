package com.net.http.request.client.lib.builder;

import com.net.http.request.client.lib.HttpClient;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** POST of a url-encoded form made of the parameters. */
public class PostFormBuilder extends RequestBuilder<PostFormBuilder> {

    public PostFormBuilder(HttpClient client) {
        super(client);
    }

    public PostFormBuilder mediaType(String mediaType) {
        return addHeader("Content-Type", mediaType);
    }

    @Override
    protected Request build(Request.Builder builder) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
        }
        return builder.url(url).post(form.build()).build();
    }
}
