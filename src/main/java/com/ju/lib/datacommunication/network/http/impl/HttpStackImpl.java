package com.ju.lib.datacommunication.network.http.impl;

import com.ju.lib.datacommunication.network.http.address.DynamicAddressUseCase;
import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.core.ICallback;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The stack over OkHttp: maps host types through the dynamic address list, resolves through the
 * configured DNS, retries with back-off, and checks the response signature a request asks for.
 */
public class HttpStackImpl implements HttpStack {
    private static final String TAG = HiHttpClient.HTTP_COMMON_TAG + "HttpStackImpl";
    private final HttpStackConfig config;
    private final OkHttpClient client;
    private final Map<HiRequest, Call> running = new ConcurrentHashMap<HiRequest, Call>();

    public HttpStackImpl(HttpStackConfig config, HttpStackImpl interceptedStack) {
        this.config = config;
        OkHttpClient.Builder builder = interceptedStack == null ? new OkHttpClient.Builder()
                : interceptedStack.client.newBuilder();
        builder.connectTimeout(config.getConnectTimeOut(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeOut(), TimeUnit.MILLISECONDS);
        if (config.getCacheDirectory() != null) {
            builder.cache(new Cache(config.getCacheDirectory(), config.getCacheSize()));
        }
        final HttpStack.Dns dns = config.getDns();
        if (dns != null) {
            builder.dns(new okhttp3.Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    return dns.lookup(hostname);
                }
            });
        }
        this.client = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    private Request toOkHttp(HiRequest request) throws IOException {
        HttpUrl url = HttpUrl.get(request.getUrl());
        DynamicAddressUseCase address = config.getDynamicAddress();
        if (address != null) {
            url = url.newBuilder().host(address.getRandomHost(url.host())).build();
        }
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        RequestBody body = null;
        if (request.getBody() != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            request.getBody().writeTo(out);
            body = RequestBody.create(MediaType.parse(request.getBody().contentType()), out.toByteArray());
        } else if (request.getMethod() != HiRequest.Method.GET && request.getMethod() != HiRequest.Method.HEAD) {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.method(request.getMethod().name(), body).build();
    }

    private HiResponse toHiResponse(HiRequest request, Response response, long start) throws IOException, HttpException {
        String text = response.body() == null ? "" : response.body().string();
        HiResponse result = new HiResponse(request, response.code(), response.message(), text,
                new HiResponse.Trace(response.request().url().toString(), System.currentTimeMillis() - start));
        if (result.isSuccessful() && request.getSignature() != null && !request.getSignature().verify(text)) {
            throw new HttpException(HiHttpClient.ERROR_SIGNATURE, "response signature check failed: " + request.getUrl());
        }
        return result;
    }

    @Override
    public HiResponse execute(HiRequest request) throws HttpException {
        int tries = config.isEnableRetry() && config.getBackoffRetry() != null ? config.getBackoffRetry().maxRetries + 1 : 1;
        IOException last = null;
        for (int i = 0; i < tries; i++) {
            long start = System.currentTimeMillis();
            Call call = null;
            try {
                call = client.newCall(toOkHttp(request));
                running.put(request, call);
                try (Response response = call.execute()) {
                    return toHiResponse(request, response, start);
                }
            } catch (IOException e) {
                last = e;
                if (config.isEnableLog()) HttpLog.i(TAG, "request failed: ", request.getUrl(), " ", e);
                if (call != null && call.isCanceled()) break;
                if (i + 1 < tries) sleep(config.getBackoffRetry().backoffMillis * (i + 1));
            } catch (IllegalArgumentException e) {
                throw new HttpException(HiHttpClient.ERROR_UNKNOW, e.toString(), e);
            } finally {
                running.remove(request);
            }
        }
        throw new HttpException(HiHttpClient.ERROR_IO, String.valueOf(last), last);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void enqueue(final HiRequest request, final ICallback callback) {
        new Thread("HttpStackImpl-" + request.getId()) {
            @Override
            public void run() {
                HiResponse response;
                try {
                    response = execute(request);
                } catch (HttpException e) {
                    callback.failure(request, null, e);
                    return;
                }
                try {
                    callback.response(response);
                } catch (HttpException e) {
                    callback.failure(request, response.getTrace(), e);
                }
            }
        }.start();
    }

    @Override
    public void cancel(HiRequest request) {
        Call call = running.remove(request);
        if (call != null) call.cancel();
    }

    @Override
    public void cancelAll() {
        for (HiRequest request : new ArrayList<HiRequest>(running.keySet())) cancel(request);
    }

    @Override
    public Collection<HiRequest> getRunningRequests() {
        return new ArrayList<HiRequest>(running.keySet());
    }

    @Override
    public void initDynamicAddress() {
        if (config.getDynamicAddress() != null) config.getDynamicAddress().start();
    }
}
