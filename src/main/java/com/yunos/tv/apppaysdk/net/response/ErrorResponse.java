package com.yunos.tv.apppaysdk.net.response;

import android.text.TextUtils;

/**
 * 网关错误返回:{"error_response":{"code":..,"msg":..,"sub_code":..,"sub_msg":..}}
 */
public class ErrorResponse {

    private Error error_response;

    public Error getError_response() {
        return error_response;
    }

    public static class Error {
        private String code;
        private String msg;
        private String sub_code;
        private String sub_msg;

        public boolean isSuccess() {
            return TextUtils.isEmpty(code);
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getSub_code() {
            return sub_code;
        }

        public String getSub_msg() {
            return sub_msg;
        }
    }
}
