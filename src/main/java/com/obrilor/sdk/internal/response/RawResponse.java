/*
 * Carries the status code and body text that a task's doRequest hands to BaseTask.
 */
package com.obrilor.sdk.internal.response;

public final class RawResponse {
    public int code;
    public String body;
}
