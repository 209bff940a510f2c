package com.dalsaria.dangbeipaysdknew.model;

/**
 * 支付二维码请求结果
 */
public class PayQRResult {

    private int code;
    private String message;
    private Data data;

    public PayQRResult(int code, String message, Data data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String qrCodeUrl;

        public Data(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }
    }
}
