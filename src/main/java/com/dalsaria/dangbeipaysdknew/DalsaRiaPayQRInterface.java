package com.dalsaria.dangbeipaysdknew;

/**
 * 支付二维码请求回调
 */
public interface DalsaRiaPayQRInterface {

    /**
     * @param qrInfo 二维码 url
     */
    void onCallBack(String qrInfo);

    /**
     * @param message 错误信息
     */
    void onCallError(String message);
}
