package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

/** HEAD request without a body of its own. */
public class HeadBuilder extends RequestBuilder<HeadBuilder> {

    public HeadBuilder(HiHttpClient client) {
        super(client);
    }

    @Override
    public HiRequest build() {
        return new HiRequest(HiRequest.Method.HEAD, url, headers, null, signature, tag);
    }
}
