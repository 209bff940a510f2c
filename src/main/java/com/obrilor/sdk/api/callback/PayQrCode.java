/*
 * Value object pairing the application's order code with the payment URL that a QR code is drawn
 * from; PayOrderTask fills it from the server's reply, and it serializes with a fixed version id.
 */
package com.obrilor.sdk.api.callback;

import java.io.Serializable;

public class PayQrCode implements Serializable {
    private static final long serialVersionUID = -4602542302424921832L;

    private String appOrderCode;
    private String payUrl;

    public PayQrCode(PayQrCode other) {
        this.appOrderCode = other.appOrderCode;
        this.payUrl = other.payUrl;
    }

    public PayQrCode(String appOrderCode, String webUrl) {
        this.appOrderCode = appOrderCode;
        this.payUrl = webUrl;
    }

    /**
     * 获取用于生成二维码图片service订单号。
     */
    public String getAppOrderCode() {
        return appOrderCode;
    }

    /**
     * 获取用于生成二维码图片的URL
     */
    public String getURL() {
        return payUrl;
    }
}
