/*
 * Serializable order details that are sent to the payment screen as an Intent extra. They cannot
 * change after construction. The constructor requires a non-empty order code and turns null or
 * empty optional strings into "", so every String getter returns a non-null value.
 */
package com.obrilor.sdk.api;

import android.text.TextUtils;

import java.io.Serializable;

public class PayOrderData implements Serializable {
    /**
     * A fixed ID keeps serialized objects readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -4602542302424921832L;
    private String accountId;
    private String appOrderCode;
    private int orderType;
    private String payMoney;
    private String commodityName;
    private String commodityId;
    private int commodityCount;
    private int commodityType;
    private String serverId;
    private String serverName;

    /**
     * @param accountId     用户帐号(登录帐号ID)
     * @param appOrderCode  应用内商品订单号
     * @param orderType     商品订单类型
     * @param payMoney      商品支付金额
     * @param commodityName 商品名称
     * @param commodityId   商品ID
     * @param commodityCount 商品个数
     * @param commodityType 商品类型
     * @param serverId      游戏服ID（可选）
     * @param serverName    游戏服名称（可选）
     */
    public PayOrderData(String accountId, String appOrderCode,
                        int orderType, String payMoney, String commodityName,
                        String commodityId, int commodityCount,
                        int commodityType, String serverId,
                        String serverName) {
        // appOrderCode is the only required field; null or empty throws IllegalArgumentException
        // with no message.
        if (TextUtils.isEmpty(appOrderCode)) {
            throw new IllegalArgumentException();
        }
        // Null and empty both become "", so a missing account ID cannot be told apart from an
        // empty one.
        this.accountId = TextUtils.isEmpty(accountId) ? "" : accountId;
        this.appOrderCode = appOrderCode;
        // The int fields are stored unchecked, so zero or negative counts and types are accepted.
        this.orderType = orderType;
        this.payMoney = TextUtils.isEmpty(payMoney) ? "" : payMoney;
        this.commodityName = TextUtils.isEmpty(commodityName) ? "" : commodityName;
        this.commodityId = TextUtils.isEmpty(commodityId) ? "" : commodityId;
        this.commodityCount = commodityCount;
        this.commodityType = commodityType;
        this.serverId = TextUtils.isEmpty(serverId) ? "" : serverId;
        this.serverName = TextUtils.isEmpty(serverName) ? "" : serverName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAppOrderCode() {
        return appOrderCode;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * The amount stays the caller's string and is never parsed or checked as a number.
     */
    public String getPayMoney() {
        return payMoney;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
