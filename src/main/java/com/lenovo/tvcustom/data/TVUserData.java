package com.lenovo.tvcustom.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * TV Communal Object Class for user data
 * 
 */

public class TVUserData {

	/**
	 * Rows are keyed by the pair of type and name. NAME_LEUSERNAME and NAME_WBUSERNAME share one
	 * name and are told apart only by type.
	 */
	public static final String TYPE_VOD = "VOD";
	public static final String NAME_VODTOKEN = "Token";
	
	public static final String TYPE_LENOVO = "Lenovo";
	public static final String NAME_LEUSERNAME = "UserName";
	
	public static final String TYPE_WEIBO = "Weibo";
	public static final String NAME_WBUSERNAME = "UserName";
	public static final String NAME_WBTOKENSECRET = "TokenSecret";
	public static final String NAME_WBACCESSTOKEN = "AccessToken";
	public static final String NAME_WBUIDIN3RD = "UIDIn3rd";
	public static final String NAME_WBTHIRDSITENAME = "ThirdSiteName";
	public static final String NAME_WBSCREENNAME = "ScreenName";

	/**
	 * Column names in the provider table. getValue also reads value by position 3.
	 */
	final private static String FIELDNAME1 = "type";
	final private static String FIELDNAME2 = "name";
	final private static String FIELDNAME3 = "value";

	final private static Uri USERDATA_URI = Uri
			.parse("content://com.android.provider.tvuserdb/userdata");

	/**
	 * Query the value of corresponding user data
	 * 
	 * @param context
	 * @param stype
	 *            Type
	 * @param sname
	 *            Name
	 * @return String The value, or null if there is none
	 */

	public static String getValue(Context context, String stype, String sname) {
		// Returns null when the query throws, yields no cursor or finds no rows, so callers cannot
		// tell a failure from an absent key.
		String retString = null;
		// Type and name are bound as selection arguments, so they need no quoting.
		String where = "(" + FIELDNAME1 + "=?) AND (" + FIELDNAME2 + "=?)";
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(USERDATA_URI, null, where,
					new String[] { stype, sname }, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		if (cursor == null)
			return null;
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}

		cursor.moveToFirst();
		// Index 3 requires the full projection to list value fourth. Only the first matching row
		// is read.
		retString = cursor.getString(3);
		cursor.close();

		return retString;
	}

	/**
	 * Add new user data
	 * 
	 * @param context
	 * @param stype
	 *            Type
	 * @param sname
	 *            Name
	 * @param svalue
	 *            Value
	 * @return boolean Whether add successfully
	 */

	private static boolean addValue(Context context, String stype,
			String sname, String svalue) {
		ContentValues values = new ContentValues();
		values.put(FIELDNAME1, stype);
		values.put(FIELDNAME2, sname);
		values.put(FIELDNAME3, svalue);
		ContentResolver cr = context.getContentResolver();
		Uri newUri = cr.insert(USERDATA_URI, values);
		return newUri != null;
	}

	/**
	 * Set user data
	 * 
	 * @param context
	 * @param stype
	 *            Type
	 * @param sname
	 *            Name
	 * @param svalue
	 *            Value
	 * @return boolean Whether set successfully
	 */

	synchronized public static boolean setValue(Context context, String stype,
			String sname, String svalue) {
		// The lookup and the write are two provider calls. synchronized orders them only against
		// other setValue calls in this process.
		if (getValue(context, stype, sname) == null) {
			return addValue(context, stype, sname, svalue);
		} else {
			ContentValues values = new ContentValues();
			values.put(FIELDNAME3, svalue);
			String where = "(" + FIELDNAME1 + "=?) AND (" + FIELDNAME2 + "=?)";
			ContentResolver cr = context.getContentResolver();
			int rnum = cr.update(USERDATA_URI, values, where,
					new String[] { stype, sname });
			// Success means at least one row was updated.
			return (rnum > 0) ? true : false;
		}
	}

	/**
	 * Get all user data
	 * 
	 * @param context
	 * @return String User data string
	 */

	public static String getAllValue(Context context) {
		// Returns a readable dump, never null: an exception text, "Cursor is null", "No Data", or
		// for example "Total 1 records.\n" followed by "7--VOD--Token--abc\n".
		String retString = "";
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(USERDATA_URI, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return e.toString();
		}

		if (cursor == null)
			return "Cursor is null";
		if (cursor.getCount() == 0) {
			cursor.close();
			return "No Data";
		}

		retString += ("Total " + cursor.getCount() + " records.\n");
		while (cursor.moveToNext()) {
			retString += cursor.getString(cursor.getColumnIndex("_id")) + "--";
			retString += cursor.getString(cursor.getColumnIndex(FIELDNAME1))
					+ "--";
			retString += cursor.getString(cursor.getColumnIndex(FIELDNAME2))
					+ "--";
			retString += cursor.getString(cursor.getColumnIndex(FIELDNAME3))
					+ "\n";
		}
		cursor.close();
		return retString;
	}
}
