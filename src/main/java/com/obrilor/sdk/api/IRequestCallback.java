/*
 * Receives the outcome of an async request: parsed data on success, or a status code and message
 * on failure.
 */
package com.obrilor.sdk.api;

public interface IRequestCallback<T> {
    public void onSuccess(T data);

    public void onFailure(int statusCode, String error_msg);
}
