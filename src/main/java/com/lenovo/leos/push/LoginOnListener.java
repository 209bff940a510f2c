package com.lenovo.leos.push;

/**
 * The answer of PsUserServerToolkitL.login, on the main thread.
 */
public interface LoginOnListener {
	void onFinished(PushResult result);
}
