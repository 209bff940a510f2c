package com.zalmevik.hitvgame.sdk.net.bean;

import java.io.Serializable;
import java.util.List;

/** 用户实名认证信息 */
public class RealInfo implements Serializable {

	private List<RealBean> realList;

	public List<RealBean> getRealList() {
		return realList;
	}

	public static class RealBean implements Serializable {
		private String certNo;
		private int age;

		public String getCertNo() {
			return certNo;
		}

		public int getAge() {
			return age;
		}
	}
}
