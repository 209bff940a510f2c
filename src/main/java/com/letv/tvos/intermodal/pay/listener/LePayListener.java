package com.letv.tvos.intermodal.pay.listener;

/**
 * 功能：支付回调相关接口
 */
public interface LePayListener {
    /**
     * 支付成功回调
     */
    void onLePaySuccess();

    /**
     * 支付失败回调
     */
    void onLePayFailure(int code, String message);
}
