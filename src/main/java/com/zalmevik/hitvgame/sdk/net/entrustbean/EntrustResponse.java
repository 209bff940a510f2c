/*
 * Wraps one UserEntrustsBean response; toString embeds the inner bean's own toString.
 */
package com.zalmevik.hitvgame.sdk.net.entrustbean;

/** 包月轮询信息返回
 *
 */
public class EntrustResponse {

    public UserEntrustsBean response;

    @Override
    public String toString() {
        return "EntrustResponse{" +
                "response=" + response +
                '}';
    }
}
