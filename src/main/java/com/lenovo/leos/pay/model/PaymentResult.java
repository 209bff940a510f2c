package com.lenovo.leos.pay.model;

import android.util.Log;

import com.lenovo.leos.pay.BasePaymentModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment response. The wire keys order_no, pay_time, message and res_code map to orderNo,
 * orderTime, res_mes and the error code.
 */
public class PaymentResult extends BasePaymentModel implements Serializable {
	private static final String TAG = "PK_LEPAYMENT";
	private static final long serialVersionUID = 945455377539264602L;
	private String orderNo; //订单ID 
	private String res_mes; //返回信息
	private String orderTime; //订单支付时间
	private String orderStatus; // 订单状态
	private String language; //语种标志
	private String input_charset; //签名字符集
	private String remark; // 备注
	private String sign_type; // 签名方式
	private String sign; // 签名


	/**
	 * json转成实例
	 * @param json 
	 * 
	 */
	public PaymentResult(String json) {
		// Each field is read only when its key is present and otherwise stays null. If parsing
		// fails part way, the fields already read are kept.
		try {
			JSONObject object = new JSONObject(json);
			if (object.has("input_charset"))
				input_charset = object.getString("input_charset");

			if (object.has("language"))
				language = object.getString("language");
			if (object.has("order_no"))
				orderNo = object.getString("order_no");

			if (object.has("order_status"))
				orderStatus = object.getString("order_status");

			if (object.has("pay_time"))
				orderTime = object.getString("pay_time");

			if (object.has("remark"))
				remark = object.getString("remark");
			if (object.has("message"))
				res_mes = object.getString("message");
			if (object.has("sign"))
				sign = object.getString("sign");

			if (object.has("sign_type"))
				sign_type = object.getString("sign_type");

			if (object.has("status"))
				this.setStatus(object.getString("status"));

			if (object.has("res_code"))
				this.setError_code(object.getString("res_code"));			
			
		} catch (JSONException e) {
			// An unparseable response becomes status "F" with PAY_9999 and the message "系统错误".
			this.setError_code(ErrorCodeResult.PAY_9999);
			this.res_mes = "系统错误";
			this.setStatus("F");
			Log.e(TAG, "parse json error："+ json);
		}
	}

	/**
	 * @return the input_charset
	 */
	public String getInput_charset() {
		return input_charset;
	}

	/**
	 * @param input_charset
	 *            the input_charset to set
	 */
	public void setInput_charset(String input_charset) {
		this.input_charset = input_charset;
	}	
	
	/**
	 * @return the orderNo
	 */
	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * @param orderNo
	 *            the orderNo to set
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * @return the orderTime
	 */
	public String getOrderTime() {
		return orderTime;
	}

	/**
	 * @param orderTime
	 *            the orderTime to set
	 */
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	/**
	 * @return the orderStatus
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * @param orderStatus
	 *            the orderStatus to set
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}


	/**
	 * @return the res_mes
	 */
	public String getRes_mes() {
		return res_mes;
	}

	/**
	 * @param res_mes
	 *            the res_mes to set
	 */
	public void setRes_mes(String res_mes) {
		this.res_mes = res_mes;
	}
	
	
	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the sign_type
	 */
	public String getSign_type() {
		return sign_type;
	}

	/**
	 * @param sign_type
	 *            the sign_type to set
	 */
	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * 转化成json
	 */
	@Override
	public String toString() {
		// Uses the field names as keys (orderNo, orderTime, res_mes, error_code), not the wire
		// keys, so the output cannot be parsed back by the constructor. Null fields are left out
		// of the output.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("sign", this.sign);
			jsonObject.put("sign_type", this.sign_type);
			jsonObject.put("remark", this.remark);
			jsonObject.put("res_mes", this.res_mes);
			jsonObject.put("error_code", this.getError_code());
			jsonObject.put("language", this.language);
			jsonObject.put("orderStatus", this.orderStatus);
			jsonObject.put("orderTime", this.orderTime);
			jsonObject.put("orderNo", this.orderNo);

			jsonObject.put("input_charset", this.input_charset);
			jsonObject.put("error_code", this.getError_code());
			jsonObject.put("status", this.getStatus());
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "{}";
		}
	}
}
