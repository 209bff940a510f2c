/*
 * Holds the cancel-authorization result as one nested data object, exposed through a single getter
 * and printed by delegating to it.
 */
package com.yunos.tv.apppaysdk.net.response;

import java.io.Serializable;

/**
 * 取消开通返回实体封装
 */
public class CancelAuthResponse implements Serializable {
    private static final long serialVersionUID = -6318677477987678237L;

    private CancelAuthResponseData youku_ott_pay_order_deleteorder_response;

    public CancelAuthResponseData getCancelOrderResponseData() {
        return youku_ott_pay_order_deleteorder_response;
    }

    @Override
    public String toString() {
        // The nested object's toString is called directly, so printing throws NullPointerException
        // when that object was never set.
        return "CancelAuthResponse{" + "youku_ott_pay_order_deleteorder_response="
                + youku_ott_pay_order_deleteorder_response.toString() + "}";
    }
}
