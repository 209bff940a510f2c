package com.yunos.tv.apppaysdk.business.bean;

/**
 * 订单支付状态
 */
public enum OrderPayStatus {
    CREATED("CREATED"),
    WAITING_FOR_PAY("WAITING_FOR_PAY"),
    PAID("PAID"),
    PAY_FAILED("PAY_FAILED"),
    CLOSED("CLOSED"),
    REFUNDING("REFUNDING"),
    REFUNDED("REFUNDED"),
    PAY_TIME_OUT("PAY_TIME_OUT"),
    UNKNOWN("UNKNOWN");

    public final String orderStatus;

    OrderPayStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
