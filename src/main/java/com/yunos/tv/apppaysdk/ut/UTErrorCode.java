package com.yunos.tv.apppaysdk.ut;

/**
 * 埋点错误类型与错误码
 */
public enum UTErrorCode {
    UT_SIGN_PARAMS_ERROR("sign_params_error", 1001),
    UT_REQUEST_FAIL_ERROR("request_fail_error", 1002),
    UT_RESPONSE_FAIL_ERROR("response_fail_error", 1003),
    UT_RESPONSE_SUB_ERROR("response_sub_error", 1004),
    UT_RESPONSE_REMOTE_ERROR("response_remote_error", 1005),
    UT_JSON_SYNTAX_ERROR("json_syntax_error", 1006),
    UT_CLASS_CAST_ERROR("class_cast_error", 1007),
    UT_UNCAUGHT_ERROR("uncaught_error", 1008);

    public final String type;
    public final int code;

    UTErrorCode(String type, int code) {
        this.type = type;
        this.code = code;
    }
}
