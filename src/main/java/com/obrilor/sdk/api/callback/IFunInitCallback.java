package com.obrilor.sdk.api.callback;

/**
 * 风行支付SDK初始化结果回调
 */
public interface IFunInitCallback {
    public void onInitSuccess(String msg);

    public void onInitFailed(int code, String msg);
}
