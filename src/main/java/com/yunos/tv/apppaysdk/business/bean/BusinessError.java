package com.yunos.tv.apppaysdk.business.bean;

import com.yunos.tv.apppaysdk.net.error.LocalError;
import com.yunos.tv.apppaysdk.net.error.RemoteError;

/**
 * 业务错误:错误码与错误描述
 */
public class BusinessError {

    public static final BusinessError PAY_SERVER_ERROR = new BusinessError(RemoteError.PAY_SERVER_ERROR.code, "支付服务异常");
    public static final BusinessError IN_PARAMETER_ERROR = new BusinessError(RemoteError.IN_PARAMETER_ERROR.code, "入参错误");
    public static final BusinessError VERIFY_SIGN_ERROR = new BusinessError(RemoteError.VERIFY_SIGN_ERROR.code, "验签失败");
    public static final BusinessError PAY_PROGRESS_ERROR = new BusinessError(RemoteError.PAY_PROGRESS_ERROR.code, "支付流程异常");
    public static final BusinessError ORDER_CREATE_FAILED = new BusinessError(RemoteError.ORDER_CREATE_FAILED.code, "订单创建失败");
    public static final BusinessError CP_ORDER_NUM_EXIST = new BusinessError(RemoteError.CP_ORDER_NUM_EXIST.code, "订单号已存在");
    public static final BusinessError ORDER_BIND_PASSPORT_FAILED = new BusinessError(RemoteError.ORDER_BIND_PASSPORT_FAILED.code, "订单绑定账号失败");
    public static final BusinessError ORDER_TYPE_CHECK_FAILED = new BusinessError(RemoteError.ORDER_TYPE_CHECK_FAILED.code, "订单类型校验失败");
    public static final BusinessError ORDER_AUTH_PAY_FAILED = new BusinessError(RemoteError.ORDER_AUTH_PAY_FAILED.code, "代扣失败");
    public static final BusinessError ORDER_AUTH_PAY_ACTION_FAILED = new BusinessError(RemoteError.ORDER_AUTH_PAY_ACTION_FAILED.code, "代扣操作失败");
    public static final BusinessError ORDER_AUTH_PAY_INNER_FAILED_ORDERBIND = new BusinessError(RemoteError.ORDER_AUTH_PAY_INNER_FAILED_ORDERBIND.code, "代扣订单绑定失败");
    public static final BusinessError ORDER_AUTH_PAY_ORIGINAL_ORDER_FAILED = new BusinessError(RemoteError.ORDER_AUTH_PAY_ORIGINAL_ORDER_FAILED.code, "原订单异常");
    public static final BusinessError ORDER_AUTH_PAY_ORDER_NOT_PAID_BEFORE = new BusinessError(RemoteError.ORDER_AUTH_PAY_ORDER_NOT_PAID_BEFORE.code, "原订单未支付");
    public static final BusinessError ORDER_AUTH_PAY_ORDER_PERIOD_NOT_OK = new BusinessError(RemoteError.ORDER_AUTH_PAY_ORDER_PERIOD_NOT_OK.code, "订单周期不符");
    public static final BusinessError ORDER_AUTH_PAY_NO_ORIGINAL_ORDER_FOUND_OK = new BusinessError(RemoteError.ORDER_AUTH_PAY_NO_ORIGINAL_ORDER_FOUND_OK.code, "原订单不存在");
    public static final BusinessError ORDER_AUTH_PAY_PRODUCT_NOT_MATCH = new BusinessError(RemoteError.ORDER_AUTH_PAY_PRODUCT_NOT_MATCH.code, "商品不匹配");
    public static final BusinessError ORDER_AUTH_PAY_ORDER_TYPE_ERROR = new BusinessError(RemoteError.ORDER_AUTH_PAY_ORDER_TYPE_ERROR.code, "订单类型错误");
    public static final BusinessError YK_PAY_CENTER_ERROR = new BusinessError(RemoteError.YK_PAY_CENTER_ERROR.code, "支付中心异常");
    public static final BusinessError INVALID_SIGNATURE = new BusinessError(RemoteError.INVALID_SIGNATURE.code, "签名无效");
    public static final BusinessError INVALID_APP_KEY = new BusinessError(RemoteError.INVALID_APP_KEY.code, "appKey无效");
    public static final BusinessError APP_KEY_NOT_AUTH = new BusinessError(RemoteError.APP_KEY_NOT_AUTH.code, "appKey未授权");
    public static final BusinessError SDK_UN_INIT_ERROR = new BusinessError(LocalError.SDK_UN_INIT_ERROR.code, "SDK未初始化");
    public static final BusinessError ORDER_NO_NOT_MATCH_ERROR = new BusinessError(LocalError.ORDER_NO_NOT_MATCH_ERROR.code, "订单号不匹配");
    public static final BusinessError JSON_PARSE_ERROR = new BusinessError(LocalError.JSON_PARSE_ERROR.code, "数据解析失败");
    public static final BusinessError UNKNOWN_NET_ERROR = new BusinessError(LocalError.UNKNOWN_NET_ERROR.code, "未知网络错误");
    public static final BusinessError UNKNOWN_ERROR = new BusinessError(RemoteError.UNKNOWN_ERROR.code, "未知错误");

    public final int errorCode;
    public final String errorMsg;

    public BusinessError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
