package com.ju.lib.datacommunication.network.http.core;

/** A finished response, its body read at once. */
public class HiResponse {
    private final HiRequest request;
    private final int code;
    private final String message;
    private final Body body;
    private final Trace trace;

    public HiResponse(HiRequest request, int code, String message, String body, Trace trace) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.body = new Body(body);
        this.trace = trace;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Body getBody() {
        return body;
    }

    public HiRequest getRequest() {
        return request;
    }

    public Trace getTrace() {
        return trace;
    }

    public static class Body {
        private final String text;

        public Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }

    /** Where the request went and how long it took. */
    public static class Trace {
        public final String url;
        public final long millis;

        public Trace(String url, long millis) {
            this.url = url;
            this.millis = millis;
        }
    }
}
