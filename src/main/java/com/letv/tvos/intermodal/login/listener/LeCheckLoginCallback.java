/*
 * Callback that receives whether an account is logged in, together with its user info.
 */
package com.letv.tvos.intermodal.login.listener;

import com.letv.tvos.intermodal.login.model.UserInfo;

/**
 * 功能：检测账号是否登录回调接口
 */
public interface LeCheckLoginCallback {
    void onCheckLogin(boolean login, UserInfo userInfo);
}
