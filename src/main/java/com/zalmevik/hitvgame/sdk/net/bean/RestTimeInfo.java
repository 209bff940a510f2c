/*
 * Holds a rest-time response: a result code and a list of entries, each with a result value and
 * optional extra info that carries the remaining rest and a tips string.
 */
package com.zalmevik.hitvgame.sdk.net.bean;

import java.io.Serializable;
import java.util.List;

public class RestTimeInfo implements Serializable {

	private int resultCode;
	private List<RestTimeBean> data;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public List<RestTimeBean> getData() {
		return data;
	}

	public void setData(List<RestTimeBean> data) {
		this.data = data;
	}

	/**
	 * The anti-addiction service reads only the first entry and treats extInfo.rest as seconds,
	 * multiplying it by 1000.
	 */
	public static class RestTimeBean {
		private long result;
		private ExtInfo extInfo;

		public long getResult() {
			return result;
		}

		public void setResult(long result) {
			this.result = result;
		}

		public ExtInfo getExtInfo() {
			return extInfo;
		}

		public void setExtInfo(ExtInfo extInfo) {
			this.extInfo = extInfo;
		}

		public static class ExtInfo {
			private long rest;

			private String tips;

			public long getRest() {
				return rest;
			}

			public String getTips() {
				return tips;
			}

			public void setTips(String tips) {
				this.tips = tips;
			}

			public void setRest(long rest) {
				this.rest = rest;
			}
		}
	}

}
