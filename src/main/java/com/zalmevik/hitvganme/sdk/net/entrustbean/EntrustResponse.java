/*
 * Holds a single UserEntrustsBean in the public response field.
 */
package com.zalmevik.hitvganme.sdk.net.entrustbean;

public class EntrustResponse {
    public UserEntrustsBean response;
}
