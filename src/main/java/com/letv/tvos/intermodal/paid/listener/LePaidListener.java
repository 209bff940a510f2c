package com.letv.tvos.intermodal.paid.listener;

/**
 * 功能：我的订单查询测试用户购买应用回调
 */
public interface LePaidListener {
    /**
     * 测试的APK是否支付
     *
     * @param paid true  支付
     *             false 未支付
     */
    void onLePaid(boolean paid);
}
