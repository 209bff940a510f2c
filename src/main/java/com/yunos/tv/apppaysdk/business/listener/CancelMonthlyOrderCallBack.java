package com.yunos.tv.apppaysdk.business.listener;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;

/**
 * 取消连续包月回调
 */
public interface CancelMonthlyOrderCallBack {

    /** 请求失败(网络等) */
    void requestFailure(String errorMsg, Exception e);

    /** 取消失败 */
    void cancelFailed(BusinessError businessError);

    /** 取消成功 */
    void cancelSuccess(String out_trade_no);
}
