/*
 * Result handed to a request callback, carrying a message and a data string; AppKeyTask creates it
 * with the key data.
 */
package com.obrilor.sdk.internal.model;

import java.io.Serializable;

public final class LoginResponse implements Serializable {
    /**
     * Starts at 200 and no shown code changes it, so toString reports 200.
     */
    private int retCode = 200;
    private String retMsg;
    public String data;
    public LoginResponse(String msg, String data) {
        retMsg = msg;
        this.data = data;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LoginResponse: [retCode=").append(retCode).append(", retMsg=").append(retMsg)
            .append(", data=").append(data).append("]");
        return sb.toString();
    }
}
