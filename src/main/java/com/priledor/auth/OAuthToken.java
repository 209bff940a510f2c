package com.priledor.auth;

import java.io.Serializable;

/**
 * An OAuth token and its secret, as the server sends them:
 * "oauth_token=...&oauth_token_secret=...&name=value...".
 */
public class OAuthToken implements Serializable {
	private static final long serialVersionUID = 1L;
	private String token;
	private String tokenSecret;
	private String[] responseStr;

	OAuthToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	OAuthToken(String str) {
		this.responseStr = str.split("&");
		this.token = getParameter("oauth_token");
		this.tokenSecret = getParameter("oauth_token_secret");
	}

	public String getParameter(String parameter) {
		if (responseStr != null) {
			for (String str : responseStr) {
				if (str.startsWith(parameter + "=")) {
					return str.substring(parameter.length() + 1).trim();
				}
			}
		}
		return null;
	}
}
