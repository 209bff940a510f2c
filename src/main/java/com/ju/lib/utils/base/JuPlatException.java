package com.ju.lib.utils.base;

/** An error of the ju platform libraries, with its code. */
public class JuPlatException extends Exception {
    private final int code;

    public JuPlatException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
