/*
 * Collects shared constants: two service host names, preference keys and numbers for maxTimes,
 * interval and delay, a preferences name, an invoke-source value, user-facing error messages and
 * an exit broadcast action.
 */
package com.zalmevik.hitvgame.sdk.service;

public class Constants {

    // 账号域名
    public static final String domainName_account = "account-api.tvservice.example";
    // 支付域名
    public static final String domainName_pay = "api-pay.tvservice.example";

    public static final String SPR_HOST_MAXTIMES = "maxTimes";
    public static final String SPR_HOST_INTERVAL = "interval";
    public static final String SPR_HOST_DELAY = "delay";

    /**
     * The uppercase names hold 2, 0 and 1, while the lowercase maxTimes, interval and delay below
     * hold 50, 3 and 5; don't mix up the two sets.
     */
    public static final int MAXTIMES = 2;
    public static final int INTERVAL = 0;
    public static final int DELAY = 1;

    public static final String INVOKESOURCE_TERMINAL = "1";

    public static final int maxTimes = 50;
    public static final int interval = 3;
    public static final int delay = 5;

    public static final String SPR_HOST = "HitvPay";

    /**
     * User-facing Chinese messages: one for no network connection and two for server-side
     * failures.
     */
    public static final String UNITE_ERROR_NONET = "您的网络未连接，请连接网络后重试！";

    public static final String UNITE_ERROR_NODATA = "服务器开小差了，请稍后重试！";

    public static final String UNITE_ERROE_INSTANCEOF = "服务器出错了，请稍后重试！";

    /** 退出广播 */
    public static final String BROADCAST_INFO = "com.zalmevik.hitvgame.sdk.exitApp";



}
