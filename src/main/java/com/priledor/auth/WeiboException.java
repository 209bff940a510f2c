package com.priledor.auth;

/**
 * Raised when a response from the sign-in server can't be read.
 */
public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;

	public WeiboException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
