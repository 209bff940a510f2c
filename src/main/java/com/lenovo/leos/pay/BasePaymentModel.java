package com.lenovo.leos.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every answer of the Lenovo pay service holds: its status ("F" when failed) and error code.
 */
public class BasePaymentModel {
	private String status;
	private String error_code;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	/** Takes status and res_code from the service's json answer. */
	public void setBaseResult(String json) {
		try {
			JSONObject object = new JSONObject(json);
			status = object.optString("status", null);
			error_code = object.optString("res_code", null);
		} catch (JSONException e) {
			status = "F";
			error_code = "PAY_9999";
		}
	}
}
