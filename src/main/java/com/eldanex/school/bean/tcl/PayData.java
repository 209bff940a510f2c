package com.eldanex.school.bean.tcl;

/**
 * TCL 支付的结果
 */
public class PayData {
    public String outTradeNo;
    public String tid;
    public String errorCode;
    public String type;

    public PayData(String outTradeNo, String tid, String errorCode, String type) {
        this.outTradeNo = outTradeNo;
        this.tid = tid;
        this.errorCode = errorCode;
        this.type = type;
    }
}
