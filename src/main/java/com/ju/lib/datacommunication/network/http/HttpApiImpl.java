/*
 * Adapts a single HiHttpClient, received by the constructor and kept for the object's life, to the
 * IHttpApi surface. Synchronous and asynchronous calls, cancellation and request builders all
 * forward to that client. The typed execute overloads run the plain execute first, then turn a
 * successful body into an object through an IDeserializer; the two-argument form uses a
 * JsonDeserializer. Each builder method returns a new builder bound to the same client, so
 * requests built there go through it.
 */
package com.ju.lib.datacommunication.network.http;

import com.ju.lib.datacommunication.network.http.builder.GetBuilder;
import com.ju.lib.datacommunication.network.http.builder.HeadBuilder;
import com.ju.lib.datacommunication.network.http.builder.OtherRequestBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostFileBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostFormBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostMultipartBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostStringBuilder;
import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.ICallback;
import com.ju.lib.datacommunication.network.http.core.deserialization.DeserializeException;
import com.ju.lib.datacommunication.network.http.core.deserialization.IDeserializer;
import com.ju.lib.datacommunication.network.http.core.deserialization.JsonDeserializer;
import com.ju.lib.datacommunication.network.http.impl.HttpStackImpl;

import okhttp3.OkHttpClient;

/**
 * API 接口默认实现
 */
class HttpApiImpl implements IHttpApi {
    private final HiHttpClient mClient;

    public HttpApiImpl(HiHttpClient client) {
        this.mClient = client;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Requires the client's stack to be an HttpStackImpl, which is what HttpManager builds;
        // any other stack type fails this cast with a ClassCastException.
        HttpStackImpl stack = (HttpStackImpl) mClient.getStack();
        return stack.getOkHttpClient();
    }

    @Override
    public HiHttpClient getHttpClient() {
        return mClient;
    }

    @Override
    public HiResponse execute(HiRequest request) throws HttpException {
        return mClient.execute(request);
    }

    @Override
    public <T> T execute(HiRequest request, Class<T> clazz) throws HttpException {
        // A new JsonDeserializer is created on every call rather than shared between calls.
        return execute(request, clazz, new JsonDeserializer());
    }

    @Override
    public <T> T execute(HiRequest request, Class<T> clazz, IDeserializer deserializer) throws HttpException {
        // On success the whole body is read as one string and handed to the deserializer. A
        // DeserializeException is rethrown as an HttpException with HiHttpClient.ERROR_PARSE and
        // the original cause. Otherwise the response's own code and message become the
        // HttpException. Callers therefore catch one exception type for both status failures and
        // parse failures.
        HiResponse response = execute(request);
        if (response.isSuccessful()) {
            try {
                return deserializer.transform(response.getBody().string(), clazz);
            } catch (DeserializeException e) {
                throw new HttpException(HiHttpClient.ERROR_PARSE, "Parse response error! ", e);
            }
        } else {
            throw new HttpException(response.getCode(), response.getMessage());
        }
    }

    @Override
    public void enqueue(HiRequest requestData, ICallback callback) {
        mClient.enqueue(requestData, callback);
    }

    @Override
    public void cancel(HiRequest request) {
        mClient.cancel(request);
    }

    @Override
    public void cancelAll() {
        mClient.cancelAll();
    }

    /**
     * Forwards to the client's cancel(int); cancelById below forwards to a separate client method,
     * so any difference between the two is decided by HiHttpClient.
     */
    @Override
    public void cancel(int id) {
        mClient.cancel(id);
    }

    @Override
    public void cancelById(int id) {
        mClient.cancelById(id);
    }

    /**
     * The String overload and cancelByTag(Object) also map to two distinct client methods.
     */
    @Override
    public void cancel(String tag) {
        mClient.cancel(tag);
    }

    @Override
    public void cancelByTag(Object tag) {
        mClient.cancelByTag(tag);
    }

    @Override
    public GetBuilder get() {
        return new GetBuilder(mClient);
    }

    @Override
    public PostStringBuilder postString() {
        return new PostStringBuilder(mClient);
    }

    @Override
    public PostFileBuilder postFile() {
        return new PostFileBuilder(mClient);
    }

    @Override
    public PostFormBuilder postForm() {
        return new PostFormBuilder(mClient);
    }

    @Override
    public PostMultipartBuilder postMultipart() {
        return new PostMultipartBuilder(mClient);
    }

    @Override
    public HeadBuilder head() {
        return new HeadBuilder(mClient);
    }

    /**
     * PUT, DELETE and PATCH share OtherRequestBuilder and differ only in the HiRequest.Method
     * passed with the client.
     */
    @Override
    public OtherRequestBuilder put() {
        return new OtherRequestBuilder(mClient, HiRequest.Method.PUT);
    }

    @Override
    public OtherRequestBuilder delete() {
        return new OtherRequestBuilder(mClient, HiRequest.Method.DELETE);
    }

    @Override
    public OtherRequestBuilder patch() {
        return new OtherRequestBuilder(mClient, HiRequest.Method.PATCH);
    }
}
