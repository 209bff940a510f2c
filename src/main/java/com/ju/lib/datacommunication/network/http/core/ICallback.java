package com.ju.lib.datacommunication.network.http.core;

/** Result of an enqueued request. */
public interface ICallback {
    void response(HiResponse response) throws HttpException;

    void failure(HiRequest request, HiResponse.Trace trace, Exception e);
}
