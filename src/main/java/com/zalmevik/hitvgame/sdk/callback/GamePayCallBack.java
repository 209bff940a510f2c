/*
 * Payment outcome callback; PayStatusPoller reports success, failure, no result and QR scan
 * through it, each with a code.
 */
package com.zalmevik.hitvgame.sdk.callback;

public interface GamePayCallBack {
    public void onSuccess(String message, int code);

    public void onFailure(String message, int code);

    public void onNoResulte(String message, int code);

    public void onQRScan(String message, int code);

}
