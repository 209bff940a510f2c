/*
 * Holds a precreate reply's result code, QR code text, pay info id and trade status, with error
 * info inherited from BaseResponse; PrecreateFromSystemResultParser fills it.
 */
package com.zalmevik.hitvgame.sdk.net;

import com.zalmevik.hitvganme.sdk.net.BaseResponse;

public class PrecreateFromSystemResult extends BaseResponse {
	private String resultCode;
	/**
	 * Filled from the qr_code element through setQrcode.
	 */
	private String qr_code;
	private String payInfoId;
	private String tradeStatus;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getQrcode() {
		return qr_code;
	}

	public void setPayInfoId(String payInfoId){
		this.payInfoId = payInfoId;
	}

	public String getPayInfoId(){
		return this.payInfoId;
	}

	public void setTradeStatus(String tradeStatus){
		this.tradeStatus = tradeStatus;
	}

	public String getTradeStatus(){
		return this.tradeStatus;
	}

	public void setQrcode(String qr_code) {
		this.qr_code = qr_code;
	}
}
