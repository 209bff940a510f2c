/*
 * Reports connectivity and fetches an st string from PsUserServerToolkit, treating a reply that
 * starts with USS as an error. The error text is kept in one static field, so getLastError must be
 * read right after the getStData call it belongs to.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PsAuthenService {
	public static final int PUSHUSER_ONLINE = 2;
	public static final int PUSHUSER_OFFLINE = 1;
	private static String mErrorCode;

	public static int getStatus(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = conMan.getActiveNetworkInfo();
		if (activeInfo != null
				&& activeInfo.getState() == NetworkInfo.State.CONNECTED)
			return PUSHUSER_ONLINE;
		else
			return PUSHUSER_OFFLINE;

	}

	public static String getStData(Context context, String address) {

		String st = PsUserServerToolkit.getStData(context, address);

		// A USS reply, in any case, stores its text from index 5 on as the error and returns null.
		// Any other reply clears the error to "" and is returned.
		if (st.substring(0, 3).equalsIgnoreCase("USS")) {
			mErrorCode = st.substring(5);
			return null;
		} else {
			mErrorCode = "";
			return st;
		}
	}

	public static String getStData(Context context, String address,
			boolean creat) {

		String st;
		// false calls getStData and true calls newStData; the reply is then checked as above.
		if (creat == false) {
			st = PsUserServerToolkit.getStData(context, address);
		} else {
			st = PsUserServerToolkit.newStData(context, address);
		}

		if (st.substring(0, 3).equalsIgnoreCase("USS")) {
			mErrorCode = st.substring(5);
			return null;
		} else {
			mErrorCode = "";
			return st;
		}

	}

	/**
	 * null before any getStData call, "" after a success.
	 */
	public static String getLastError() {
		return mErrorCode;
	}
}
