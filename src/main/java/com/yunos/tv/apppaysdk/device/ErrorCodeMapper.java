/*
 * Translates error and status values from the pay server into the SDK's own enums.
 * parseRemoteErrorCode turns a server result string into a RemoteError code. toBusinessError turns
 * that code, or a LocalError code, into the BusinessError handed to callers, and toOrderPayStatus
 * maps an order status string to OrderPayStatus. Each lookup is a chain of exact comparisons, and
 * a value that is not listed falls through to an UNKNOWN constant instead of failing, so null and
 * empty input are accepted.
 */
package com.yunos.tv.apppaysdk.device;

import android.text.TextUtils;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.net.error.LocalError;
import com.yunos.tv.apppaysdk.net.error.RemoteError;

public class ErrorCodeMapper {
    // 解析远程错误码对应的错误值
    public static int parseRemoteErrorCode(String mtopRet) {
        // Null or empty input skips every comparison and yields the unknown code.
        if (!TextUtils.isEmpty(mtopRet)) {
            // Matching is on the exact text: "10000" takes this branch, while " 10000" or "010000"
            // falls through to UNKNOWN_ERROR. Codes absent from the chain, such as "10006" or
            // "10008", also end at UNKNOWN_ERROR.
            if ("10000".equals(mtopRet)) {
                return RemoteError.PAY_SERVER_ERROR.code;
            } else if ("10001".equals(mtopRet)) {
                return RemoteError.IN_PARAMETER_ERROR.code;
            } else if ("10002".equals(mtopRet)) {
                return RemoteError.VERIFY_SIGN_ERROR.code;
            } else if ("10003".equals(mtopRet)) {
                return RemoteError.PAY_PROGRESS_ERROR.code;
            } else if ("10004".equals(mtopRet)) {
                return RemoteError.EMPTY_APP_SECRET.code;
            } else if ("10005".equals(mtopRet)) {
                return RemoteError.ORDER_CREATE_FAILED.code;
            } else if ("10007".equals(mtopRet)) {
                return RemoteError.CP_ORDER_NUM_EXIST.code;
            } else if ("10009".equals(mtopRet)) {
                return RemoteError.ORDER_BIND_PASSPORT_FAILED.code;
            } else if ("10010".equals(mtopRet)) {
                return RemoteError.ORDER_TYPE_CHECK_FAILED.code;
            } else if ("10011".equals(mtopRet)) {
                return RemoteError.ORDER_AUTH_PAY_FAILED.code;
            } else if ("10012".equals(mtopRet)) {
                return RemoteError.ORDER_AUTH_PAY_ACTION_FAILED.code;
            } else if ("10013".equals(mtopRet)) {
                return RemoteError.ORDER_AUTH_PAY_INNER_FAILED_ORDERBIND.code;
            } else if ("10014".equals(mtopRet)) {
                return RemoteError.ORDER_AUTH_PAY_ORIGINAL_ORDER_FAILED.code;
            } else if ("10015".equals(mtopRet)) {
                return RemoteError.ORDER_AUTH_PAY_ORDER_NOT_PAID_BEFORE.code;
            } else if ("10016".equals(mtopRet)) {
                return RemoteError.ORDER_AUTH_PAY_ORDER_PERIOD_NOT_OK.code;
            } else if ("10017".equals(mtopRet)) {
                return RemoteError.ORDER_AUTH_PAY_NO_ORIGINAL_ORDER_FOUND_OK.code;
            } else if ("10018".equals(mtopRet)) {
                return RemoteError.ORDER_AUTH_PAY_PRODUCT_NOT_MATCH.code;
            } else if ("10019".equals(mtopRet)) {
                return RemoteError.ORDER_AUTH_PAY_ORDER_TYPE_ERROR.code;
            } else if ("20000".equals(mtopRet)) {
                return RemoteError.YK_PAY_CENTER_ERROR.code;
            } else if ("25".equals(mtopRet)) {
                return RemoteError.INVALID_SIGNATURE.code;
            } else if ("29".equals(mtopRet)) {
                return RemoteError.INVALID_APP_KEY.code;
            } else if ("11".equals(mtopRet)) {
                return RemoteError.APP_KEY_NOT_AUTH.code;
            }
        }

        // This is the fallback for empty or unlisted server results, and toBusinessError maps this
        // code back to BusinessError.UNKNOWN_ERROR.
        return RemoteError.UNKNOWN_ERROR.code;
    }

    /**
     * Accepts codes from both RemoteError and LocalError, so the result of parseRemoteErrorCode
     * and a locally raised error reach the caller by the same path.
     */
    public static BusinessError toBusinessError(int error) {
        // Branches are tested top to bottom and the first equal code wins; all RemoteError codes
        // are compared before any LocalError code.
        if (error == RemoteError.PAY_SERVER_ERROR.code) {
            return BusinessError.PAY_SERVER_ERROR;
        } else if (error == RemoteError.IN_PARAMETER_ERROR.code) {
            return BusinessError.IN_PARAMETER_ERROR;
        } else if (error == RemoteError.VERIFY_SIGN_ERROR.code) {
            return BusinessError.VERIFY_SIGN_ERROR;
        } else if (error == RemoteError.PAY_PROGRESS_ERROR.code) {
            return BusinessError.PAY_PROGRESS_ERROR;
        } else if (error == RemoteError.CP_ORDER_NUM_EXIST.code) {
            return BusinessError.CP_ORDER_NUM_EXIST;
        } else if (error == RemoteError.YK_PAY_CENTER_ERROR.code) {
            return BusinessError.YK_PAY_CENTER_ERROR;
        } else if (error == RemoteError.UNKNOWN_ERROR.code) {
            return BusinessError.UNKNOWN_ERROR;
        } else if (error == RemoteError.INVALID_SIGNATURE.code) {
            return BusinessError.INVALID_SIGNATURE;
        } else if (error == RemoteError.INVALID_APP_KEY.code) {
            return BusinessError.INVALID_APP_KEY;
        } else if (error == RemoteError.APP_KEY_NOT_AUTH.code) {
            return BusinessError.APP_KEY_NOT_AUTH;
        } else if (error == RemoteError.ORDER_CREATE_FAILED.code) {
            return BusinessError.ORDER_CREATE_FAILED;
        } else if (error == RemoteError.ORDER_BIND_PASSPORT_FAILED.code) {
            return BusinessError.ORDER_BIND_PASSPORT_FAILED;
        } else if (error == RemoteError.ORDER_TYPE_CHECK_FAILED.code) {
            return BusinessError.ORDER_TYPE_CHECK_FAILED;
        } else if (error == RemoteError.ORDER_AUTH_PAY_FAILED.code) {
            return BusinessError.ORDER_AUTH_PAY_FAILED;
        } else if (error == RemoteError.ORDER_AUTH_PAY_ACTION_FAILED.code) {
            return BusinessError.ORDER_AUTH_PAY_ACTION_FAILED;
        } else if (error == RemoteError.ORDER_AUTH_PAY_INNER_FAILED_ORDERBIND.code) {
            return BusinessError.ORDER_AUTH_PAY_INNER_FAILED_ORDERBIND;
        } else if (error == RemoteError.ORDER_AUTH_PAY_ORIGINAL_ORDER_FAILED.code) {
            return BusinessError.ORDER_AUTH_PAY_ORIGINAL_ORDER_FAILED;
        } else if (error == RemoteError.ORDER_AUTH_PAY_ORDER_NOT_PAID_BEFORE.code) {
            return BusinessError.ORDER_AUTH_PAY_ORDER_NOT_PAID_BEFORE;
        } else if (error == RemoteError.ORDER_AUTH_PAY_ORDER_PERIOD_NOT_OK.code) {
            return BusinessError.ORDER_AUTH_PAY_ORDER_PERIOD_NOT_OK;
        } else if (error == RemoteError.ORDER_AUTH_PAY_NO_ORIGINAL_ORDER_FOUND_OK.code) {
            return BusinessError.ORDER_AUTH_PAY_NO_ORIGINAL_ORDER_FOUND_OK;
        } else if (error == RemoteError.ORDER_AUTH_PAY_PRODUCT_NOT_MATCH.code) {
            return BusinessError.ORDER_AUTH_PAY_PRODUCT_NOT_MATCH;
        } else if (error == RemoteError.ORDER_AUTH_PAY_ORDER_TYPE_ERROR.code) {
            return BusinessError.ORDER_AUTH_PAY_ORDER_TYPE_ERROR;
        } else if (error == LocalError.SDK_UN_INIT_ERROR.code) {
            return BusinessError.SDK_UN_INIT_ERROR;
        } else if (error == LocalError.ORDER_NO_NOT_MATCH_ERROR.code) {
            return BusinessError.ORDER_NO_NOT_MATCH_ERROR;
        } else if (error == LocalError.JSON_PARSE_ERROR.code) {
            return BusinessError.JSON_PARSE_ERROR;
        } else if (error == LocalError.UNKNOWN_NET_ERROR.code) {
            return BusinessError.UNKNOWN_NET_ERROR;
        }

        // Any code not matched above becomes UNKNOWN_ERROR, so the method never returns null.
        return BusinessError.UNKNOWN_ERROR;
    }


    /**
     * Compares the input with each constant's orderStatus string, so the accepted spellings are
     * defined in OrderPayStatus, not here.
     */
    public static OrderPayStatus toOrderPayStatus(String status) {
        // A null or empty status skips the comparisons and returns UNKNOWN.
        if (!TextUtils.isEmpty(status)) {
            if (OrderPayStatus.CREATED.orderStatus.equals(status)) {
                return OrderPayStatus.CREATED;
            } else if (OrderPayStatus.WAITING_FOR_PAY.orderStatus.equals(status)) {
                return OrderPayStatus.WAITING_FOR_PAY;
            } else if (OrderPayStatus.PAID.orderStatus.equals(status)) {
                return OrderPayStatus.PAID;
            } else if (OrderPayStatus.PAY_FAILED.orderStatus.equals(status)) {
                return OrderPayStatus.PAY_FAILED;
            } else if (OrderPayStatus.CLOSED.orderStatus.equals(status)) {
                return OrderPayStatus.CLOSED;
            } else if (OrderPayStatus.REFUNDING.orderStatus.equals(status)) {
                return OrderPayStatus.REFUNDING;
            } else if (OrderPayStatus.REFUNDED.orderStatus.equals(status)) {
                return OrderPayStatus.REFUNDED;
            } else if (OrderPayStatus.PAY_TIME_OUT.orderStatus.equals(status)) {
                return OrderPayStatus.PAY_TIME_OUT;
            }
        }

        // Unrecognised statuses map to UNKNOWN, never to null.
        return OrderPayStatus.UNKNOWN;
    }
}
