package com.letv.tvos.intermodal.login.listener;

import com.letv.tvos.intermodal.login.model.UserInfo;

/**
 * 功能：获取账号登录状态对应可能的回调结果
 */
public interface LeLoginCallback {
    /**
     * 账号登录成功回调
     */
    void onLeLoginSuccess(UserInfo userInfo);

    /**
     * 账号登录失败回调
     */
    void onLeLoginFailure(int code, String message);
}
