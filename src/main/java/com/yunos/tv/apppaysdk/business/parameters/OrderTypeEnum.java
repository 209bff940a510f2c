/*
 * Lists the order kinds, each with a numeric code and a description; parameter classes store that
 * package-private code as their order type.
 */
package com.yunos.tv.apppaysdk.business.parameters;

public enum  OrderTypeEnum {
    DEFAULT_ORDER(0, "普通订单"),
    MONTHLY_ORDER(1, "连续包月订单"),
    CANCEL_MONTHLY_ORDER(2, "取消连续包月订单");

    int orderType;
    String orderDescribe;

    OrderTypeEnum(int orderType, String orderDescribe) {
        this.orderType = orderType;
        this.orderDescribe = orderDescribe;
    }
}
