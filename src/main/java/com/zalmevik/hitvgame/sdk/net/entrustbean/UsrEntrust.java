/*
 * Describes one withholding order by a pay platform code, a status code and an outer parent trade
 * number, all read and written through plain accessors.
 */
package com.zalmevik.hitvgame.sdk.net.entrustbean;

/** 代扣订单信息包装类
 *
 */
public class UsrEntrust {

    private int payPlatform;

    private int status;

    private String outParentTradeNo;

    /**
     * The no-argument constructor leaves both ints at 0 and the trade number null.
     */
    public UsrEntrust() {}
    public int getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(int payPlatform) {
        this.payPlatform = payPlatform;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOutParentTradeNo() {
        return outParentTradeNo;
    }

    public void setOutParentTradeNo(String outParentTradeNo) {
        this.outParentTradeNo = outParentTradeNo;
    }

    @Override
    public String toString() {
        // Builds key:value text with colons instead of equals signs, unlike the other entrust
        // beans.
        final StringBuffer sb = new StringBuffer("UsrEntrust{");
        sb.append("payPlatform:").append(payPlatform);
        sb.append(", status:").append(status);
        sb.append(", outParentTradeNo:").append(outParentTradeNo);
        sb.append('}');
        return sb.toString();
    }
}
