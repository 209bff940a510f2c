/*
 * Holds the login failure code and message; LeLoginReceiver uses the code when a failure broadcast
 * has none.
 */
package com.letv.tvos.intermodal.login.model;

/**
 * 功能：定义帐号登录状态码
 */
public class LoginCode {
    /**
     * 登录失败
     */
    public static final int CODE_LOGIN_FAILURE = 10001;
    public static final String MESSAGE_LOGIN_FAILURE = "登录失败";
}
