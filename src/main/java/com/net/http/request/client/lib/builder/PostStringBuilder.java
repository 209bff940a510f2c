package com.net.http.request.client.lib.builder;

import com.net.http.request.client.lib.HttpClient;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POST of a string body of the given media type. */
public class PostStringBuilder extends RequestBuilder<PostStringBuilder> {
    private String mediaType = "text/plain";
    private String content = "";

    public PostStringBuilder(HttpClient client) {
        super(client);
    }

    public PostStringBuilder mediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    @Override
    protected Request build(Request.Builder builder) {
        return builder.url(url).post(RequestBody.create(MediaType.parse(mediaType), content)).build();
    }
}
