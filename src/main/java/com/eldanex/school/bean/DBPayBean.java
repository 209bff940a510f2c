package com.eldanex.school.bean;

/**
 * 当贝支付的参数
 */
public class DBPayBean {
    public String PID;//商品id
    public String Pname;//商品名称
    public String Pprice;//金额
    public String Pdesc;//描述
    public String Pchannel;
    public String order;//订单号
    public String extra;
    public String isContract;
}
