package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.ICallback;
import com.ju.lib.datacommunication.network.http.core.signature.HiSignature;

import java.util.LinkedHashMap;
import java.util.Map;

/** What every request builder holds: url, headers, content type, response signature and tag. */
public abstract class RequestBuilder<T extends RequestBuilder<T>> {
    protected final HiHttpClient client;
    protected String url;
    protected String contentType;
    protected final Map<String, String> headers = new LinkedHashMap<String, String>();
    protected HiSignature signature;
    protected Object tag;

    RequestBuilder(HiHttpClient client) {
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T header(String name, String value) {
        if (value != null) headers.put(name, value);
        return self();
    }

    public T contentType(String contentType) {
        this.contentType = contentType;
        return self();
    }

    public T signature(HiSignature signature) {
        this.signature = signature;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public abstract HiRequest build();

    public HiResponse execute() throws HttpException {
        if (url == null) throw new HttpException(HiHttpClient.ERROR_UNKNOW, "url is null");
        return client.execute(build());
    }

    public void enqueue(ICallback callback) {
        client.enqueue(build(), callback);
    }
}
