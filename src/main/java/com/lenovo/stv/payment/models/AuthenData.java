package com.lenovo.stv.payment.models;

/**
 * The Lenovo ID cloud's answer to a real-name check: code 0 when the name and ID card match.
 */
public class AuthenData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
