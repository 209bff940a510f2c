package com.lenovo.stv.payment.models;

/**
 * The Lepay order server's answer to createOrder: the page of the order's pay QR code.
 */
public class LepayCmsData {
    public String qrCode;
}
