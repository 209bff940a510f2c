/*
 * Holds a single UserInfo in the public response field.
 */
package com.zalmevik.hitvganme.sdk.net.entrustbean;

public class UserInfoRespose {
    public UserInfo response;
}
