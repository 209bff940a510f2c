/*
 * Holds the result of an account-balance query. The string constructor reads the response JSON: it
 * copies the signature fields, takes status and res_code into the base model, and turns each
 * element of the "account" array into an Account_balance appended to the list. toString goes the
 * other way and writes the fields and the list as JSON, under different keys (error_code,
 * account_balance_List) from the ones it reads. A malformed response is not thrown to the caller;
 * it is recorded as error PAY_9999 with status F.
 */
package com.lenovo.leos.pay.model;

import android.util.Log;

import com.lenovo.leos.pay.BasePaymentModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号余额查询类
 */
public class AccountResult extends BasePaymentModel implements Serializable{
	private static final String TAG = "PK_LEPAYMENT";
	private static final long serialVersionUID = -6664051986841533735L;
	/**
	 * Starts empty and is never null; it is filled only through addAccount_balance, which the JSON
	 * constructor calls once per array element, in array order.
	 */
	private List<Account_balance> account_balance_List = new ArrayList<Account_balance>();
	/**
	 * The JSON constructor does not read this field; it is set only through setAccount_date and is
	 * written out by toString.
	 */
	private String account_date; // 查询时间
	private String input_charset; //签名字符集
	private String res_mes; //返回信息
	private String sign; //签名
	private String sign_type; //签名类型
	
	
	/**
	 * 默认构造方法
	 */
	public AccountResult() {
	}
	

	/**
	 * Json转成对象
	 * 
	 * @param json
	 */
	public AccountResult(String json) {
		// Any JSONException, from bad syntax or from a present key of the wrong type, abandons the
		// rest of the parse, and fields set before the failure keep their values.
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Each key is optional, so a missing key leaves its field null instead of failing the
			// parse.
			if (jsonObject.has("input_charset"))
				this.input_charset = jsonObject.getString("input_charset");
			if (jsonObject.has("sign"))
				this.sign = jsonObject.getString("sign");
			if (jsonObject.has("sign_type"))
				this.sign_type = jsonObject.getString("sign_type");
			if (jsonObject.has("status"))
				this.setStatus(jsonObject.getString("status"));
			// The response calls the code res_code, but it is stored as the base model's error
			// code, which toString writes as error_code.
			if (jsonObject.has("res_code"))
				this.setError_code(jsonObject.getString("res_code"));

			// Each array element must be a JSON object; Account_balance reads its own keys and
			// swallows its own errors, so a bad field inside an element does not reach this catch.
			if (jsonObject.has("account")) {
				JSONArray jsonArray = jsonObject.getJSONArray("account");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					Account_balance account_balance = new Account_balance(object);
					this.addAccount_balance(account_balance);
				}
			}
		} catch (JSONException e) {
			// Failure is reported in-band: callers check status and error code instead of catching
			// an exception.
			this.setError_code(ErrorCodeResult.PAY_9999);
			this.res_mes = "系统错误";
			this.setStatus("F");
			Log.e(TAG, "json to object AccountResult. json:" + json);
		}
	}
	
	public String getSign_type() {
		return sign_type;
	}


	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}


	public String getInput_charset() {
		return input_charset;
	}


	public void setInput_charset(String input_charset) {
		this.input_charset = input_charset;
	}


	public String getAccount_date() {
		return account_date;
	}


	public void setAccount_date(String account_date) {
		this.account_date = account_date;
	}


	public String getRes_mes() {
		return res_mes;
	}


	public void setRes_mes(String res_mes) {
		this.res_mes = res_mes;
	}


	public String getSign() {
		return sign;
	}


	public void setSign(String sign) {
		this.sign = sign;
	}

	
	public void addAccount_balance(Account_balance account_balance){
		this.account_balance_List.add(account_balance);
	}


	/**
	 * Returns the live list, so changes the caller makes show up in this object.
	 */
	public List<Account_balance> getAccount_balance_List() {
		return account_balance_List;
	}


	/**
	 * 对象转成Json
	 */
	@Override
	public String toString() {
		// Null fields are passed to put, and org.json drops a key given null, so absent values
		// simply do not appear in the output.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("account_date", this.account_date);
			jsonObject.put("input_charset", this.input_charset);
			jsonObject.put("error_code", this.getError_code());
			jsonObject.put("res_mes", this.res_mes);
			jsonObject.put("sign", this.sign);
			jsonObject.put("sign_type", this.sign_type);
			jsonObject.put("error_code", this.getError_code());
			jsonObject.put("status", this.getStatus());
			JSONObject object = null;
			JSONArray jsonArray = new JSONArray();
			// Each entry is written with the getter names as keys (account_balance, account_des
			// and so on), not the balance, desc, status and type keys that Account_balance reads.
			for (int i = 0; i < this.account_balance_List.size(); i++) {
				object = new JSONObject();
				Account_balance account_balance = this.account_balance_List.get(i);
				object.put("account_balance", account_balance.getAccount_balance());
				object.put("account_des", account_balance.getAccount_des());
				object.put("account_status", account_balance.getAccount_status());
				object.put("account_type", account_balance.getAccount_type());
				jsonArray.put(object);
			}
			jsonObject.put("account_balance_List", jsonArray);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// Returns null instead of a string when serialization fails.
			return null;
		}
	}
}
