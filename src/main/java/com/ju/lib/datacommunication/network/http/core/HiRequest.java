package com.ju.lib.datacommunication.network.http.core;

import com.ju.lib.datacommunication.network.http.core.signature.HiSignature;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** A request: method, url, headers, body, the response signature to check, and its tag. */
public class HiRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public enum Method { GET, POST, PUT, DELETE, PATCH, HEAD }

    /** A request body written to the connection. */
    public abstract static class Body {
        public abstract String contentType();

        public abstract void writeTo(OutputStream os) throws IOException;
    }

    private final int id = NEXT_ID.getAndIncrement();
    private final Method method;
    private final String url;
    private final Map<String, String> headers;
    private final Body body;
    private final HiSignature signature;
    private final Object tag;

    public HiRequest(Method method, String url, Map<String, String> headers, Body body, HiSignature signature, Object tag) {
        this.method = method;
        this.url = url;
        this.headers = new LinkedHashMap<String, String>(headers);
        this.body = body;
        this.signature = signature;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public Method getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Body getBody() {
        return body;
    }

    public HiSignature getSignature() {
        return signature;
    }

    public Object getTag() {
        return tag;
    }

    public int getTagCode() {
        return tag == null ? 0 : tag.hashCode();
    }
}
