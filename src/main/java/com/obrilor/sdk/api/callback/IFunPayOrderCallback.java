package com.obrilor.sdk.api.callback;

/**
 * 风行支付下单结果回调
 */
public interface IFunPayOrderCallback {
    public void onPayOrderSuccess(String msg);

    public void onPayOrderCancel(int code);

    public void onPayOrderFailed(int code, String msg);
}
