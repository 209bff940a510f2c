package com.draralor.network;

/**
 * A request that can be started once and cancelled; its answer comes back on the main thread.
 */
public interface IHttpRequest {
    void request(HttpIntent intent, IHttpRequestCallBack callBack);

    void cancel();

    interface IHttpRequestCallBack {
        void onSuccess(HttpRequestManager requestManager);

        void onFailed(String failReason, int responseCode, String responseMessage);
    }
}
