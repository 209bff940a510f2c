package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

/** POST request without a body of its own. */
public class PostMultipartBuilder extends RequestBuilder<PostMultipartBuilder> {

    public PostMultipartBuilder(HiHttpClient client) {
        super(client);
    }

    @Override
    public HiRequest build() {
        return new HiRequest(HiRequest.Method.POST, url, headers, null, signature, tag);
    }
}
