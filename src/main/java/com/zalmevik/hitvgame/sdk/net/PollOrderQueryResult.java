/*
 * Holds a polled order's result code, order status and server signature as strings, with error
 * info set through BaseResponse by PollOrderQueryResultParser.
 */
package com.zalmevik.hitvgame.sdk.net;

import com.zalmevik.hitvganme.sdk.net.BaseResponse;

public class PollOrderQueryResult extends BaseResponse {
	private String orderStatus;
	private String resultCode;
	private String signatureServer;

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getSignatureServer() {
		return signatureServer;
	}

	public void setSignatureServer(String signatureServer) {
		this.signatureServer = signatureServer;
	}

	/**
	 * Shows only resultCode and orderStatus, so signatureServer never appears in logs.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("resultCode:" + this.resultCode + ",");
		sb.append("orderStatus:" + this.orderStatus + "");
		sb.append("}");
		return sb.toString();
	}
}
