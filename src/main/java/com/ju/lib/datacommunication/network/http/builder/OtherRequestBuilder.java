package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

/** PUT, DELETE or PATCH. */
public class OtherRequestBuilder extends RequestBuilder<OtherRequestBuilder> {
    private final HiRequest.Method method;

    public OtherRequestBuilder(HiHttpClient client, HiRequest.Method method) {
        super(client);
        this.method = method;
    }

    @Override
    public HiRequest build() {
        return new HiRequest(method, url, headers, null, signature, tag);
    }
}
