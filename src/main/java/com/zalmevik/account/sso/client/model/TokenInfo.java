package com.zalmevik.account.sso.client.model;

/**
 * 账号应用返回的登录令牌信息
 */
public class TokenInfo {
	private int resultCode;
	private int reply;
	private String token;
	private int validTime;
	private String name;
	private long customerId;
	private long subscriberId;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setReply(int reply) {
		this.reply = reply;
	}

	public String getToken() {
		return token;
	}

	/** 令牌即请求中的 accessToken */
	public String getAccessToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getValidTime() {
		return validTime;
	}

	public void setValidTime(int validTime) {
		this.validTime = validTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public long getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(long subscriberId) {
		this.subscriberId = subscriberId;
	}
}
