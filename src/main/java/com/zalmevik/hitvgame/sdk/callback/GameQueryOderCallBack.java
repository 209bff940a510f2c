/*
 * Order query outcomes, each passing a text payload and a result code string: success, too
 * frequent, pending payment, QR scan or failure.
 */
package com.zalmevik.hitvgame.sdk.callback;

public interface GameQueryOderCallBack {
	public void onSuccess(String orderList,String resultCode);
	public void tooFrequently(String msg,String resultCode);
	public void onPayWait(String outTradeNo,String resultCode);
	public void onQRScan(String content,String resultCode);
	public void onFailure(String error,String resultCode);
}
