package com.net.http.request.client.lib.call;

import java.io.IOException;

import okhttp3.Response;

/** A finished response; its body is read at once. */
public class HttpResponse {
    private final int code;
    private final Body body;

    public HttpResponse(Response response) throws IOException {
        this.code = response.code();
        try {
            this.body = new Body(response.body() == null ? "" : response.body().string());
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

    public Body body() {
        return body;
    }

    public static class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }
}
