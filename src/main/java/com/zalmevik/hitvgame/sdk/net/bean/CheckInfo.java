/*
 * Holds the parameters of a charge request as public fields; toString prints every field on one
 * line, access token included.
 */
package com.zalmevik.hitvgame.sdk.net.bean;

import java.io.Serializable;

/** 请求扣费参数
 * 
 *
 */
public class CheckInfo implements Serializable {

    public String si;
    public int bt;
    public long ot;
    public int ct;
    public String pi;
    //客户id
    public String customerId;
    //设备Id
    public String deviceId;
    public String bizId;
    //token
    public String accessToken;

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and numbers are printed bare, so a null
		// String shows as 'null'.
		return "CheckInfo{" +
				"si='" + si + '\'' +
				", bt=" + bt +
				", ot=" + ot +
				", ct=" + ct +
				", pi='" + pi + '\'' +
				", customerId='" + customerId + '\'' +
				", deviceId='" + deviceId + '\'' +
				", bizId='" + bizId + '\'' +
				", accessToken='" + accessToken + '\'' +
				'}';
	}
}
