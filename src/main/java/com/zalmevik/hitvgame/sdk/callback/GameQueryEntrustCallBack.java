/*
 * Delivers an entrust query's response object on success, or a failure message.
 */
package com.zalmevik.hitvgame.sdk.callback;

import com.zalmevik.hitvganme.sdk.net.entrustbean.EntrustResponse;

public interface GameQueryEntrustCallBack {
    public void onSuccess(EntrustResponse response);

    public void onFailure(String message);

}
