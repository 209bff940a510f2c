/*
 * Stand-in (not Xiaomi's code): the order that the page hands to xiaomiPay as JSON (read by Gson).
 */
package com.xiaomi.mitv.entity;

public class OrderInfoParam {
    public String appId;
    public String orderId;
    public String productName;
    /** price in fen */
    public long price;
    public String orderDesc;
    public String extra;
}
