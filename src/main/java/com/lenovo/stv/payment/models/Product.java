package com.lenovo.stv.payment.models;

/**
 * The order being paid, filled by LenovoPayment.pay and read by the pay screen.
 */
public class Product {
    public static String partnerID;
    public static String sign;
    public static String out_trade_no;
    public static String subject;
    public static String total_fee;
    public static String body;
    public static String buyer_id;
    public static String notify_url;
}
