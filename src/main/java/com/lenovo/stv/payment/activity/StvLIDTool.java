/*
 * Reads and writes login rows in a content provider at one fixed logindata URI, and announces
 * login and logout by broadcast. The four getters each run a fresh query, scan the rows until the
 * end or an exception, and close the cursor in finally. saveLenovoIdValues inserts a row built
 * from a LoginData on a background thread, and logout deletes rows through clearLogindata before
 * it broadcasts. No state is kept between calls, so each getter sees whatever the provider holds
 * at that moment.
 */
package com.lenovo.stv.payment.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.stv.payment.models.LoginData;

public class StvLIDTool {
	private static final String TAG = "StvLIDTool";

	private static final String LOGIN_ACTION = "com.lenovo.stv.lenovoid.login";
	private static final String LOGOUT_ACTION = "com.lenovo.stv.lenovoid.logout";

	/**
	 * Returns 1 unless some row has a non-empty username, in which case it returns 2. For example,
	 * rows with usernames "" and "ann" give 2, while an empty or null cursor gives 1.
	 */
	public static int getLoginState(Context context) {
		Uri uri = Uri
				.parse("content://com.lenovo.stv.lenovoid.provider/logindata");
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null);
		int result = 1;
		try {
			if (cursor != null && cursor.moveToFirst()) {
				Log.i(TAG, "cursor count is:" + cursor.getCount());
				while (!cursor.isAfterLast()) {
					// If the column is absent, getColumnIndex gives -1 and getString throws; the
					// catch below logs it and the result keeps the value reached so far.
					String name = cursor.getString(cursor
							.getColumnIndex("username"));
					Log.i(TAG, "name is empty:" + TextUtils.isEmpty(name));
					if (!TextUtils.isEmpty(name)) {
						result = 2;
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.i(TAG, "exception :" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Scans every row and keeps the last non-empty username, so rows "a", "", "b" yield "b".
	 * Returns null when no row has one or the query yields no cursor.
	 */
	public static String getUserName(Context context) {
		Log.i(TAG, "getUserName");
		String name = null;
		Uri uri = Uri
				.parse("content://com.lenovo.stv.lenovoid.provider/logindata");
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				Log.i(TAG, "cursor count is:" + cursor.getCount());
				while (!cursor.isAfterLast()) {
					String tmpName = cursor.getString(cursor
							.getColumnIndex("username"));
					Log.i(TAG, "name is empty:" + TextUtils.isEmpty(tmpName));
					if (!TextUtils.isEmpty(tmpName)) {
						name = tmpName;
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.i(TAG, "exception :" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return name;
	}

	/**
	 * Same scan as getUserName, but over the userid column: the last non-empty value wins,
	 * otherwise null.
	 */
	public static String getAccountId(Context context) {
		Log.i(TAG, "getAccountId");
		String result = null;
		Uri uri = Uri
				.parse("content://com.lenovo.stv.lenovoid.provider/logindata");
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				Log.i(TAG, "cursor count is:" + cursor.getCount());
				while (!cursor.isAfterLast()) {
					String tmpAccountId = cursor.getString(cursor
							.getColumnIndex("userid"));
					Log.i(TAG, "accountId is empty:" + TextUtils.isEmpty(tmpAccountId));
					if (!TextUtils.isEmpty(tmpAccountId)) {
						result = tmpAccountId;
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.i(TAG, "exception :" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Same scan over the st column, which saveLenovoIdValues fills from LoginData's getSt.
	 */
	public static String getTicket(Context context) {
		Log.i(TAG, "getTicket");
		String result = null;
		Uri uri = Uri
				.parse("content://com.lenovo.stv.lenovoid.provider/logindata");
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				Log.i(TAG, "cursor count is:" + cursor.getCount());
				while (!cursor.isAfterLast()) {
					String tmpST = cursor.getString(cursor.getColumnIndex("st"));
					Log.i(TAG, "sT is empty:" + TextUtils.isEmpty(tmpST));
					if (!TextUtils.isEmpty(tmpST)) {
						result = tmpST;
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.i(TAG, "exception :" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Returns at once and the insert runs on a new thread; anything other than a LoginData whose
	 * getData() and getUserInfo() are non-null is dropped without an insert.
	 */
	public static void saveLenovoIdValues(final Context context,
			final Object obj) {
		Log.i(TAG, "saveLenovoIdValues");
		new Thread(new Runnable() {
			@Override
			public void run() {
					ContentValues cv = null;
					ContentResolver rs = context.getContentResolver();
					Uri uri = Uri
							.parse("content://com.lenovo.stv.lenovoid.provider/logindata");
					if (obj != null && obj instanceof LoginData) {
						Log.i(TAG, "instance LoginData");
						LoginData data = (LoginData) obj;
						if (data.getData() != null
								&& data.getData().getUserInfo() != null) {
							cv = new ContentValues();
							cv.put("username", data.getData().getUserInfo()
									.getUserName());
							cv.put("tgt", data.getData().getTgt());

							cv.put("tgttime", data.getData().getTgtTime());
							cv.put("st", data.getData().getSt());

							cv.put("sttime", data.getData().getStTime());
							cv.put("userid", data.getData().getAccountId());
							// Stored as the string "2", the same number getLoginState returns for
							// a row with a username, though getLoginState reads only the username
							// column.
							cv.put("islogin", "2");

							cv.put("rid", "vod.tvlenovo.com");

							cv.put("stttl", data.getData().getStTTL());
							cv.put("tgtttl", data.getData().getTgtTTL());
							// Insert failures are only logged, because the caller has already
							// returned and gets no report.
							try {
								rs.insert(uri, cv);
							} catch (Exception e) {
								Log.i(TAG, "save exception :" + e);
							}
						}
					}

			}
		}).start();
	}

	/**
	 * logout the lenovo id account
	 */
	public static int logout(final Context context) {
		// Rows are deleted before the broadcast, so a receiver that queries the provider on
		// LOGOUT_ACTION already finds them gone; the delete count is returned unchanged.
		int count = clearLogindata(context);
		Log.i(TAG, "delete count is:" + count);
		Intent intent = new Intent(LOGOUT_ACTION);
		context.sendBroadcast(intent);
		return count;
	}

	/**
	 * Broadcasts LOGIN_ACTION for "login" and LOGOUT_ACTION for "logout"; a null or empty logType
	 * sends nothing.
	 */
	public static void sendSynchAction(final Context context,
			final String logType) {
		if (!TextUtils.isEmpty(logType)) {
			Intent intent = new Intent();
			if (logType != null && logType.equals("login")) {
				Log.i(TAG, "set login action");
				intent.setAction(LOGIN_ACTION);
			} else if (logType != null && logType.equals("logout")) {
				Log.i(TAG, "set logout action");
				intent.setAction(LOGOUT_ACTION);
			}
			Log.i(TAG, "send login action");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Passes no selection, so the provider decides which rows go; the returned count is whatever
	 * the provider reports.
	 */
	public static int clearLogindata(Context context) {
		Uri uri = Uri
				.parse("content://com.lenovo.stv.lenovoid.provider/logindata");
		int ret = 0;
		ret = context.getContentResolver().delete(uri, null, null);
		return ret;
	}

}
