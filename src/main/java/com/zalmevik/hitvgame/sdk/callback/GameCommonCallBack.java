/*
 * Reports success or failure, each with a message and a numeric code.
 */
package com.zalmevik.hitvgame.sdk.callback;

public interface GameCommonCallBack {
    public void onSuccess(String message, int code);

    public void onFailure(String message, int code);

}
