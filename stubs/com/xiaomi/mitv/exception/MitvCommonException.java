/*
 * Stand-in (not Xiaomi's code): the exception that MitvClient throws when the pay server can't be
 * reached or answers with an HTTP error.
 */
package com.xiaomi.mitv.exception;

public class MitvCommonException extends Exception {

    public MitvCommonException(String message) {
        super(message);
    }

    public MitvCommonException(String message, Throwable cause) {
        super(message, cause);
    }
}
