package com.lenovo.stv.payment.models;

/**
 * The Lenovo ID cloud's answer to a request for an SMS register code.
 */
public class CheckCode {
    public int code;
    public String status;
    public String message;
}
