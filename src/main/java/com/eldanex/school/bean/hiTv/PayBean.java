package com.eldanex.school.bean.hiTv;

/**
 * 海信支付的参数
 */
public class PayBean {
    public String token;//用户令牌
    public String appName;//应用名称
    public String paymentMD5Key;//应用分配的MD5key
    public String tradeNum;//商家订单号
    public String goodsPrice;//商品价格
    public String platformId;//平台号
    public String goodsName;//商品名称
    public String goodsDesc;//商品描述
    public String goodsCount;//商品数量
    public String notifyUrl;//通知URL
}
