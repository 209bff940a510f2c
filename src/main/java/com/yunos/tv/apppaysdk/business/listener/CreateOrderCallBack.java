package com.yunos.tv.apppaysdk.business.listener;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;

/**
 * 下单及支付状态回调
 */
public interface CreateOrderCallBack {

    /** 请求失败(网络等) */
    void requestFailure(String errorMsg, Exception e);

    /** 下单成功 */
    void createOrderSuccess(String tradeNo);

    /** 下单失败 */
    void createOrderFailed(BusinessError err);

    /** 订单支付状态 */
    void orderPayStatus(OrderPayStatus status);
}
