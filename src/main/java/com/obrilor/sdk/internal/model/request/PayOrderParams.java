package com.obrilor.sdk.internal.model.request;

import java.io.Serializable;
import java.math.BigDecimal;

public final class PayOrderParams implements Serializable {
    public String accountId;
    public String appOrderCode;
    public int orderType;
    public BigDecimal payMoney;
    public String commodityName;
    public String commodityId;
    public int commodityCount;
    public int commodityType;
    public String serverId;
    public String serverName;

    public PayOrderParams(String accountId, String appOrderCode, int orderType, BigDecimal payMoney,
                          String commodityName, String commodityId, int commodityCount,
                          int commodityType, String serverId, String serverName) {
        this.accountId = accountId;
        this.appOrderCode = appOrderCode;
        this.orderType = orderType;
        this.payMoney = payMoney;
        this.commodityName = commodityName;
        this.commodityId = commodityId;
        this.commodityCount = commodityCount;
        this.commodityType = commodityType;
        this.serverId = serverId;
        this.serverName = serverName;
    }
}
