/*
 * Holds a polling schedule from the server (delay, interval and maximum attempts) with the result
 * code and server signature; PollPolicyResultParser fills it and PaymentDao.pollPolicyQuery
 * returns it.
 */
package com.zalmevik.hitvgame.sdk.net;

import com.zalmevik.hitvganme.sdk.net.BaseResponse;

public class PollPolicyReply extends BaseResponse {
	
	private static final long serialVersionUID = -143618675003460548L;
	/**
	 * delay, interval and maxTimes stay 0 when the reply carries an error, since the parser sets
	 * them only for result code "0".
	 */
	private int delay;
	private String resultCode;
	private int interval;
	private int maxTimes;
	private String signatureServer;

	public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public int getInterval() {
		return interval;
	}

	public int getMaxTimes() {
		return maxTimes;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setMaxTimes(int maxTimes) {
		this.maxTimes = maxTimes;
	}

    public String getSignatureServer() {
        return signatureServer;
    }

    public void setSignatureServer(String signatureServer) {
        this.signatureServer = signatureServer;
    }
}
