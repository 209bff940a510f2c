/*
 * Success result of PayOrderTask: the server's return code and message plus the PayQrCode built
 * from the reply's data, printed by toString for logging.
 */
package com.obrilor.sdk.internal.model;

import com.obrilor.sdk.api.callback.PayQrCode;

import java.io.Serializable;

public final class PayQrCodeResponse implements Serializable {
    private int retCode;
    private String retMsg;
    public PayQrCode payQrCode;
    /**
     * PayOrderTask builds this only when retCode is 200, so code is 200 there.
     */
    public PayQrCodeResponse(int code, String msg, PayQrCode payQrCode) {
        retCode = code;
        retMsg = msg;
        this.payQrCode = payQrCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LoginResponse: [retCode=").append(retCode).append(", retMsg=").append(retMsg)
            .append(", payQrCode=").append(payQrCode).append("]");
        return sb.toString();
    }
}
