/*
 * Builds the parameters for cancelling a monthly order through chained setters, each of which
 * returns this so calls can be strung together. The constructor fixes the inherited order type to
 * the cancel-monthly code, 2. The getters read back the inherited fields and the number of the
 * order being cancelled.
 */
package com.yunos.tv.apppaysdk.business.parameters;

public final class CancelMonthlyOrderParams extends BaseOrderParams {

    /**
     * Order number of the monthly order to cancel; it stays null unless setOriginalOrderNo is
     * called.
     */
    private String originalOrderNo;

    public CancelMonthlyOrderParams() {
        orderType = OrderTypeEnum.CANCEL_MONTHLY_ORDER.orderType;
    }

    public CancelMonthlyOrderParams setBuyer(String buyer) {
        this.buyer = buyer;
        return this;
    }

    public CancelMonthlyOrderParams setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public CancelMonthlyOrderParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CancelMonthlyOrderParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public CancelMonthlyOrderParams setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public CancelMonthlyOrderParams setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
        return this;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * Returns the enum constant's code directly rather than the inherited field, so it reads 2
     * even if that field is changed elsewhere in the package.
     */
    public int getOrderType() {
        return OrderTypeEnum.CANCEL_MONTHLY_ORDER.orderType;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }
}
