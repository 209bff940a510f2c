package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** POST of a string body. */
public class PostStringBuilder extends RequestBuilder<PostStringBuilder> {
    private String content = "";

    public PostStringBuilder(HiHttpClient client) {
        super(client);
    }

    public PostStringBuilder content(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    @Override
    public HiRequest build() {
        final String type = contentType == null ? "text/plain;charset=utf-8" : contentType;
        final byte[] data = content.getBytes(StandardCharsets.UTF_8);
        return new HiRequest(HiRequest.Method.POST, url, headers, new HiRequest.Body() {
            @Override
            public String contentType() {
                return type;
            }

            @Override
            public void writeTo(OutputStream os) throws IOException {
                os.write(data);
            }
        }, signature, tag);
    }
}
