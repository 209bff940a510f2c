package com.yunos.tv.apppaysdk.net.error;

/**
 * SDK本地错误
 */
public enum LocalError {
    SDK_UN_INIT_ERROR(-1001),
    ORDER_NO_NOT_MATCH_ERROR(-1002),
    JSON_PARSE_ERROR(-1003),
    UNKNOWN_NET_ERROR(-1004);

    public final int code;

    LocalError(int code) {
        this.code = code;
    }
}
