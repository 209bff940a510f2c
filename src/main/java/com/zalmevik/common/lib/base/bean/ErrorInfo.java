package com.zalmevik.common.lib.base.bean;

import java.io.Serializable;

/**
 * 接口返回的错误码与错误描述
 */
public class ErrorInfo implements Serializable {
	private String errorCode;
	private String errorDesc;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getDescription() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
}
