package com.lenovo.tvcustom.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * Common Object Functions
 * 
 */

public class CommUtils {

	/**
	 * Check whether Lenovo user account format is in line with the
	 * specifications
	 * 
	 * @param name
	 *            User account
	 * @return boolean Check results
	 */
	public static boolean checkLenovoUsernameFormat(String name) {
		if (name == null || name.equals(""))
			return false;
		// Eleven digits whose first two are 11 to 19, for example 13812345678.
		Pattern p1 = Pattern.compile("^(11|12|13|14|15|16|17|18|19)\\d{9}$");
		// An email-like form whose domain needs at least one dot, so user@host fails.
		Pattern p2 = Pattern
				.compile("^[a-zA-Z0-9-_\\.]+@([a-zA-Z0-9-]+[\\.]{1})+[a-zA-Z0-9-]+$");
		if (p1.matcher(name).matches() || p2.matcher(name).matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check whether Lenovo user password is in line with the specifications
	 * 
	 * @param pwd
	 *            User password
	 * @return boolean Check results
	 */
	public static boolean checkLenovoPasswordFormat(String pwd) {
		if (pwd == null || pwd.equals(""))
			return false;
		// 4 to 20 letters, digits, hyphens or underscores.
		Pattern p = Pattern.compile("^[a-zA-Z0-9-_]{4,20}$");
		if (p.matcher(pwd).matches()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean checkWeiboUsernameFormat(String name) {
		return checkLenovoUsernameFormat(name);
	}

	/**
	 * Note: Here Chinese language chars also counts 1.
	 */
	public static boolean checkWeiboPasswordFormat(String pwd) {
		if (pwd == null || pwd.equals(""))
			return false;
		// Length counts UTF-16 chars, so any content of 6 to 16 chars passes.
		if (pwd.length() < 6)
			return false;
		if (pwd.length() > 16)
			return false;
		return true;
	}

	/**
	 * Check whether the network is available
	 */
	public static boolean checkNetwork(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// With no active network, info is null, which counts as unavailable.
		return (null != info && info.isAvailable()) ? true : false;
	}
}
