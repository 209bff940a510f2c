/*
 * Holds a single PayStatusBean in the public response field.
 */
package com.zalmevik.hitvganme.sdk.net.entrustbean;

public class PayStatusResponse {
    public PayStatusBean response;
}
