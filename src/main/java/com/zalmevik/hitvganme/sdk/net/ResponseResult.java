/*
 * Result code and message set by XmlResponseParser; errors sit in the inherited error field.
 */
package com.zalmevik.hitvganme.sdk.net;

/**
 * 接口返回的结果码与结果信息
 *
 */
public class ResponseResult extends BaseResponse {

	private String resultCode;
	private String resultMsg;

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

}
