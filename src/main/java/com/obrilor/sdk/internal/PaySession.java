/*
 * Enum singleton keeping the current order data and its callback as public fields shared across
 * the SDK.
 */
package com.obrilor.sdk.internal;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;

public enum PaySession {
    INSTANCE;

    public PayOrderData payOrderData;
    public IFunPayOrderCallback callback;
}
