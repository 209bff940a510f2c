package com.lenovo.leos.pay;

/**
 * Error codes that LepayServiceConnectionUtil.pay hands the pay observer (marked LPW).
 */
public class LenovoPayApi {
	/** The push engine that hosts the pay service is not installed. */
	public static final String NOPUSHENGINELPW = "LPW_0100";
	/** The pay service is not connected or failed. */
	public static final String PAYMENTEXCEPTIONLPW = "LPW_9999";
	/** No Lenovo ID service ticket (not signed in). */
	public static final String ERRORSTLPW = "LPW_1800";
}
