package com.net.http.request.client.lib.call;

import com.ju.lib.datacommunication.network.http.core.HiResponse;

import java.io.IOException;

import okhttp3.Response;

/** A finished response; its body is read at once (the text body of the vendor's other client). */
public class HttpResponse {
    private final int code;
    private final HiResponse.Body body;

    public HttpResponse(Response response) throws IOException {
        this.code = response.code();
        try {
            this.body = new HiResponse.Body(response.body() == null ? "" : response.body().string());
        } finally {
            response.close();
        }
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int code() {
        return code;
    }

    public HiResponse.Body body() {
        return body;
    }
}
