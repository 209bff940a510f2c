/*
 * Carries only a status and an error code from a payment response, and defines the PAY_ error-code
 * constants that the other result classes fall back on. The string constructor reads status and
 * res_code, and toString writes them back as status and error_code.
 */
package com.lenovo.leos.pay.model;

import android.util.Log;

import com.lenovo.leos.pay.BasePaymentModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误代码
 */
public class ErrorCodeResult extends BasePaymentModel implements Serializable{
	private static final String TAG = "PK_LEPAYMENT";
	private static final long serialVersionUID = 5695405769609309208L;

	// ----------------------------------
	// 支付错误码
	public static final String PAY_0100 = "PAY_0100";
	public static final String PAY_0101 = "PAY_0101";
	public static final String PAY_0102 = "PAY_0102";
	public static final String PAY_0105 = "PAY_0105";
	public static final String PAY_1800 = "PAY_1800";
	/**
	 * The result parsers use this as the code for a response that could not be parsed.
	 */
	public static final String PAY_9999 = "PAY_9999";
	// ----------------------------------
	
	/**
	 * 默认构造方法
	 */
	public ErrorCodeResult() {
	}
	
	/**
	 * json字标串转成对象
	 * @param json
	 */
	public ErrorCodeResult(String json) {
		// Unparseable input becomes PAY_9999 with status F instead of an exception.
		try {
			JSONObject object = new JSONObject(json);
			if (object.has("res_code")) {
				this.setError_code(object.getString("res_code"));
			}
			if (object.has("status")) {
				this.setStatus(object.getString("status"));
			}			
		} catch (JSONException e) {
			this.setError_code(ErrorCodeResult.PAY_9999);
			this.setStatus("F");
			Log.e(TAG, "json to object ErrorCodeResult. json:"+ json);
		}
	}

	/**
	 * 对象转化成json
	 */
	@Override
	public String toString() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("error_code", getError_code());
			jsonObject.put("status", getStatus());
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// Falls back to an empty JSON object, so callers always get a string.
			return "{}";
		}
	}
	
}
