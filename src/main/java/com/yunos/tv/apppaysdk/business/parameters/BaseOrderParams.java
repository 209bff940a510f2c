/*
 * Holds the order fields shared by order parameter subclasses in this package, all package-private
 * and without accessors.
 */
package com.yunos.tv.apppaysdk.business.parameters;

class BaseOrderParams {

    String buyer;
    String orderNo;
    String productId;
    String productName;
    int orderType;

    String callbackUrl;
}
