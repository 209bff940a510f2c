/*
 * Holds a payment status reply and answers status questions by comparing resultCode and
 * orderStatus with fixed codes.
 */
package com.zalmevik.hitvganme.sdk.net.entrustbean;

/**
 * 支付中返回的支付结果
 */
public class PayStatusBean {

    public String tradeStatusDesc;

    public int resultCode;

    public int orderStatus;

    public String errorCode;

    public String errordesc;

    public PayStatusBean() {
    }

    public boolean isSuccess() {
        // Looks only at resultCode, so it can be true whatever orderStatus holds.
        return 0 == resultCode;
    }

    public boolean isWait() {
        return 1 == orderStatus;
    }

    public boolean isQrScan() {
        return 4 == orderStatus;
    }

    public boolean isPaySuccess() {
        // A resultCode of 1 forces false; otherwise orderStatus 2 or 5 gives true, so resultCode 0
        // with orderStatus 5 is true.
        return 1 == resultCode ? false : (2 == orderStatus || 5 == orderStatus);
    }

    public boolean isFail() {
        return false;
    }



    @Override
    public String toString() {
        return "{ resultCode:" + resultCode +
                ",orderStatus:" + orderStatus +
                ",tradeStatusDesc:" + tradeStatusDesc +
                ",errorCode:" + errorCode  +
                "errordesc:" + errordesc +
                "}";
    }
}
