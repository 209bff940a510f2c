package com.eldanex.school.bean.tcl;

/**
 * TCL 支付二维码的结果
 */
public class PayQRCodeData {
    public String code;
    public String outTradeNo;
    public String tid;
    public String errorCode;
    public String type;

    public PayQRCodeData(String code, String outTradeNo, String tid, String errorCode, String type) {
        this.code = code;
        this.outTradeNo = outTradeNo;
        this.tid = tid;
        this.errorCode = errorCode;
        this.type = type;
    }
}
