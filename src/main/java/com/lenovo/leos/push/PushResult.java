package com.lenovo.leos.push;

/**
 * The result of a login: code "200" when signed in, else the user server's error code (USS-0xxx
 * without its prefix).
 */
public class PushResult {
	private final String code;

	public PushResult(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
