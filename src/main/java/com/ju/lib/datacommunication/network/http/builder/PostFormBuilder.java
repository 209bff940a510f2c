package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.request.HiFormBody;

import java.util.LinkedHashMap;
import java.util.Map;

/** POST of a url-encoded form. */
public class PostFormBuilder extends RequestBuilder<PostFormBuilder> {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public PostFormBuilder(HiHttpClient client) {
        super(client);
    }

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return this;
    }

    @Override
    public HiRequest build() {
        HiFormBody body = new HiFormBody.Builder().add(params).contentType(contentType).build();
        return new HiRequest(HiRequest.Method.POST, url, headers, body, signature, tag);
    }
}
