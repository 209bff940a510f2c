package com.ju.lib.datacommunication.network.http.core;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code) {
        this(code, "error " + code);
    }

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
