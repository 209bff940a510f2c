/*
 * Access token that, when built from a response string, also pulls out the screen name and user id
 * parameters.
 */
package com.priledor.auth;

public class AccessToken extends OAuthToken {
	private static final long serialVersionUID = -8344528374458826291L;
	private String screenName;
	private String userId;

	AccessToken(Response res) throws WeiboException {
		this(res.asString());
	}

	AccessToken(String str) {
		super(str);
		this.screenName = getParameter("screen_name");
		this.userId = getParameter("user_id");
	}

	/**
	 * Tokens built from a bare token pair leave the screen name and user id null.
	 */
	public AccessToken(String token, String tokenSecret) {
		super(token, tokenSecret);
	}

	public String getScreenName() {
		return this.screenName;
	}

	public String getUserId() {
		return this.userId;
	}
}
