package com.yunos.tv.apppaysdk.business.parameters;

public final class CreateOrderParams extends BaseOrderParams {

    private String price;
    private String realPrice;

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

    public int getOrderType() {
        return orderType;
    }

    public String getPrice() {
        return price;
    }

    public String getRealPrice() {
        return realPrice;
    }
}
