/*
 * Success delivers a Bundle of values; failure delivers a message and numeric code.
 */
package com.zalmevik.hitvgame.sdk.callback;

import android.os.Bundle;

public interface GameCallBack {
	public void onSuccess(Bundle values);
	public void onFailure(String message, int code);
}
