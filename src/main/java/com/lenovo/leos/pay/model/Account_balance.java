/*
 * One account entry from an account-balance response, filled from a JSON object and read back
 * through getters.
 */
package com.lenovo.leos.pay.model;

import com.lenovo.leos.pay.BasePaymentModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Account_balance extends BasePaymentModel implements Serializable {
	private static final long serialVersionUID = 3523937257756180693L;
	/**
	 * Boxed, so it stays null when the response has no balance key.
	 */
	private Double account_balance; //充值余额
	private String account_des; //描述
	private String account_status; //状态


	private String account_type;  //账户类型
	
	
	public Account_balance(){}
	
	/**
	 * Json转成对象
	 * 
	 * @param json
	 */
	public Account_balance(JSONObject json) {
		// A failure partway through, such as a non-numeric balance, is only printed; fields read
		// before it keep their values and the rest stay null.
		try {
			if (json.has("balance"))
				account_balance = json.getDouble("balance");
			if (json.has("desc"))
				account_des = json.getString("desc");
			if (json.has("status"))
				account_status = json.getString("status");
			if (json.has("type"))
				account_type = json.getString("type");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public String getAccount_type() {
		return account_type;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}
	
	public Double getAccount_balance() {
		return account_balance;
	}

	public void setAccount_balance(Double account_balance) {
		this.account_balance = account_balance;
	}

	public String getAccount_status() {
		return account_status;
	}

	public void setAccount_status(String account_status) {
		this.account_status = account_status;
	}

	public String getAccount_des() {
		return account_des;
	}

	public void setAccount_des(String account_des) {
		this.account_des = account_des;
	}	
}
