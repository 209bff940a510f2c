/*
 * Constants for payment: the two broadcast actions that LePayReceiver matches, and two int codes
 * for day and month periods.
 */
package com.letv.tvos.intermodal.pay.config;

/**
 * 功能：支付相关配置类
 */
public class PayConfig {
    /**
     * The private constructor stops other classes from creating instances.
     */
    private PayConfig() {
    }

    /**
     * 支付成功广播Action
     */
    public static final String ACTION_PAY_SUCCESS = "com.letv.tvos.intermodal.pay.success";
    /**
     * 支付失败广播Action
     */
    public static final String ACTION_PAY_FAILURE = "com.letv.tvos.intermodal.pay.failure";

    /**
     * 支付天数
     */
    public static final int DAY = 1;

    /**
     * 支付月数
     */
    public static final int MONTH = 2;
}
