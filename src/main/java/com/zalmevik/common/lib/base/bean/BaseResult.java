package com.zalmevik.common.lib.base.bean;

import java.io.Serializable;

/**
 * 接口返回结果的基类，出错时带 ErrorInfo
 */
public class BaseResult implements Serializable {
	private ErrorInfo error;

	public ErrorInfo getError() {
		return error;
	}

	public void setError(ErrorInfo error) {
		this.error = error;
	}
}
