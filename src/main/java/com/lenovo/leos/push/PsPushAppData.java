/*
 * Keeps per-application push registrations in the appdata content provider and mirrors them into
 * per-sid entries kept by PsPushConfData. addValue inserts a row, seeds that sid's conf entries
 * according to pushtype and cmtype, then may broadcast an insert. setValue updates an existing row
 * or falls back to addValue, and broadcasts an update. delValue removes rows found by appname
 * together with three conf entries of the first match's sid. getValue and getAllValue read rows
 * back as ContentValues keyed by the six field names, taking cursor columns 1 to 6 in order.
 */
package com.lenovo.leos.push;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.Vector;

public class PsPushAppData {

	private static final Uri APPDATA_URI = Uri
			.parse("content://com.android.provider.pushsettingNew/appdata");
	private static final String FIELDNAME1 = "appid";
	private static final String FIELDNAME2 = "appname";
	private static final String FIELDNAME3 = "sid";
	private static final String FIELDNAME4 = "pushtype";
	private static final String FIELDNAME5 = "cmtype";
	private static final String FIELDNAME6 = "reserved";
	private static final String UPDATE_ACTION = "android.intent.action.PUSHAPP_UPDATE";
	private static final String INSERT_ACTION = "android.intent.action.PUSHAPP_INSERT";

	/**
	 * 从数据库中添加配置参数
	 * 
	 * @param context
	 *            Context
	 * @param appid
	 *            String
	 * @param appname
	 *            String
	 * @param sid
	 *            String
	 * @param pushtype
	 *            String
	 * @param cmtype
	 *            String
	 * @return boolean true: 成功 false: 失败
	 */
	public static boolean addValue(Context context, String appid,
			String appname, String sid, String pushtype, String cmtype) {
		// Reserved is always stored as an empty string; the other five fields are stored as given.
		ContentValues values = new ContentValues();
		values.put(FIELDNAME1, appid);
		values.put(FIELDNAME2, appname);
		values.put(FIELDNAME3, sid);
		values.put(FIELDNAME4, pushtype);
		values.put(FIELDNAME5, cmtype);
		values.put(FIELDNAME6, "");

		// A null Uri from insert means the provider stored nothing, so no conf entries are seeded
		// and no broadcast is sent.
		if (context.getContentResolver().insert(APPDATA_URI, values) == null) {
			return false;
		}
		// pushtype must be non-null because equalsIgnoreCase is called on it, while cmtype is only
		// compared when pushtype is "0". Every path writes Onoff = "0" for the sid; only pushtype
		// "0" with cmtype "2" or "3" also writes PushContent = "0" and PushRequire = "1". Example:
		// pushtype "0" with cmtype "3" creates three conf rows, and pushtype "1" creates only
		// Onoff. The conf results are ignored, so true is still returned if one of them fails.
		if (pushtype.equalsIgnoreCase("0")) {
			if (cmtype.equalsIgnoreCase("1")) {
				PsPushConfData
						.addValue(context, sid, PsPushConfData.CONF_APPPUSHONOFF, "0");
			} else if (cmtype.equalsIgnoreCase("2")) {
				PsPushConfData
						.addValue(context, sid, PsPushConfData.CONF_APPPUSHONOFF, "0");
				PsPushConfData.addValue(context, sid,
						PsPushConfData.CONF_APPPUSHCONTENT, "0");
				PsPushConfData.addValue(context, sid,
						PsPushConfData.CONF_APPPUSHREQUIRE, "1");
			} else if (cmtype.equalsIgnoreCase("3")) {
				PsPushConfData
						.addValue(context, sid, PsPushConfData.CONF_APPPUSHONOFF, "0");
				PsPushConfData.addValue(context, sid,
						PsPushConfData.CONF_APPPUSHCONTENT, "0");
				PsPushConfData.addValue(context, sid,
						PsPushConfData.CONF_APPPUSHREQUIRE, "1");
			} else {
				PsPushConfData.addValue(context, sid,
						PsPushConfData.CONF_APPPUSHONOFF, "0");
			}
		} else {
			PsPushConfData
					.addValue(context, sid, PsPushConfData.CONF_APPPUSHONOFF, "0");
		}

		// 发送广播
		if (pushtype.equalsIgnoreCase("0")) {
			// The insert broadcast carries only sid and cmtype and goes out only for pushtype "0";
			// other pushtypes are stored silently.
			Intent intent = new Intent(INSERT_ACTION);
			intent.putExtra("sid", sid);
			intent.putExtra("cmtype", cmtype);
			context.sendBroadcast(intent);
		}
		return true;
	}

	/**
	 * 从数据库中删除配置参数
	 * 
	 * @param context
	 *            Context
	 * @param appname
	 *            String,
	 * @return boolean true: 成功 false: 失败
	 */
	public static boolean delValue(Context context, String appname) {
		// Rows are matched by appname. When several rows share it, only the first row's sid drives
		// the conf cleanup, while the delete below removes every match.
		String where = "(" + FIELDNAME2 + "=?)";
		String[] whereArgs = new String[] { appname };

		ContentResolver cntResolver = context.getContentResolver();
		Cursor cursor = cntResolver.query(APPDATA_URI, null, where, whereArgs, null);
		// A null cursor or no match returns false before anything is deleted.
		if (cursor == null || cursor.getCount() == 0) {
			return false;
		}
		cursor.moveToFirst();
		// Columns 3 and 4 are read by index, in the same layout getValue relies on (sid at 3). The
		// cursor is closed before the conf deletes start.
		String temsid = cursor.getString(3);
		String cmType = cursor.getString(4);
		cursor.close();
		// The three conf entries are removed before the appdata row. PsPushConfData.delValue
		// returns false for entries that were never created, and those results are ignored.
		PsPushConfData.delValue(context, temsid,
				PsPushConfData.CONF_APPPUSHONOFF);
		PsPushConfData.delValue(context, temsid,
				PsPushConfData.CONF_APPPUSHCONTENT);
		PsPushConfData.delValue(context, temsid,
				PsPushConfData.CONF_APPPUSHREQUIRE);
		// If the delete removes nothing, false is returned even though the conf entries are
		// already gone.
		if (cntResolver.delete(APPDATA_URI, where, whereArgs) <= 0) {
			return false;
		}
		// The uninstall broadcast carries only the sid and is sent when the column-4 value equals
		// "0", compared case-insensitively.
		if (cmType.equalsIgnoreCase("0")) {
			Intent intent = new Intent("ContentManager.uninstall");
			intent.putExtra("sid", temsid);
			context.sendBroadcast(intent);
		}
		return true;
	}

	/**
	 * 更新配置表中数据库配置参数
	 * 
	 * @param context
	 *            Context
	 * @param appid
	 *            String
	 * @param appname
	 *            String
	 * @param sid
	 *            String
	 * @param pushtype
	 *            String
	 * @param cmtype
	 *            String
	 * @return boolean true: 成功 false: 失败
	 */
	public static boolean setValue(Context context, String appid,
			String appname, String sid, String pushtype, String cmtype) {
		// 判断配置表中是否存在，如果不存在执行添加操作
		if (getValue(context, sid) == null) {
			// Existence is checked by sid. When no row exists, the insert path runs instead, with
			// its conf seeding and insert broadcast rather than the update broadcast.
			return addValue(context, appid, appname, sid, pushtype, cmtype);
		}

		// appid is left out of values because it is the update key below, so it stays unchanged;
		// reserved is reset to empty.
		ContentValues values = new ContentValues();
		values.put(FIELDNAME2, appname);
		values.put(FIELDNAME3, sid);
		values.put(FIELDNAME4, pushtype);
		values.put(FIELDNAME5, cmtype);
		values.put(FIELDNAME6, "");

		String where = "(" + FIELDNAME1 + "=?)";

		// The row to change is matched by appid, not sid. If no row has this appid, false is
		// returned and no broadcast is sent.
		if (context.getContentResolver().update(APPDATA_URI, values, where,
				new String[] { appid }) <= 0) {
			return false;
		}

		// 发送广播
		Intent intent = new Intent(UPDATE_ACTION);
		// The update broadcast carries all six fields, with reserved always empty, so receivers
		// get the whole new row.
		intent.putExtra("appid", appid);
		intent.putExtra("appname", appname);
		intent.putExtra("sid", sid);
		intent.putExtra("pushtype", pushtype);
		intent.putExtra("cmtype", cmtype);
		intent.putExtra("reserved", "");
		context.sendBroadcast(intent);
		return true;
	}

	/**
	 * 得到配置参数的的对应的数据
	 * 
	 * @param context
	 *            Context
	 * @param sid
	 *            String
	 * @return ContentValues 对应结果
	 */
	public static ContentValues getValue(Context context, String sid) {
		// Looks up by sid and returns only the first matching row, or null when none exists;
		// setValue uses that null as its insert-or-update test.
		String where = "(" + FIELDNAME3 + "=?)";

		ContentResolver cntResolver = context.getContentResolver();
		Cursor cursor = cntResolver.query(APPDATA_URI, null, where,
				new String[] { sid }, null);
		if (cursor == null || cursor.getCount() == 0) {
			return null;
		} else {
			cursor.moveToFirst();
			ContentValues values = new ContentValues();
			// Cursor columns 1 through 6 map to the six field names in order; column 0 is never
			// read.
			values.put(FIELDNAME1, cursor.getString(1));
			values.put(FIELDNAME2, cursor.getString(2));
			values.put(FIELDNAME3, cursor.getString(3));
			values.put(FIELDNAME4, cursor.getString(4));
			values.put(FIELDNAME5, cursor.getString(5));
			values.put(FIELDNAME6, cursor.getString(6));
			cursor.close();
			return values;
		}
	}

	/**
	 * 得到应用表中所有数据
	 * 
	 * @param context
	 *            Context
	 * @return Vector 对应结果
	 */
	public static Vector<ContentValues> getAllValue(Context context) {
		ContentResolver cntResolver = context.getContentResolver();
		Cursor cursor = cntResolver.query(APPDATA_URI, null, null, null, null);
		// An empty table yields null rather than an empty Vector, so callers must check for null.
		if (cursor == null || cursor.getCount() == 0) {
			return null;
		}
		// The Vector is sized to the row count up front. The loop walks from the first row until
		// past the last, adding one ContentValues per row in cursor order.
		Vector<ContentValues> vc = new Vector<ContentValues>(cursor.getCount());
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			ContentValues values = new ContentValues();
			values.put(FIELDNAME1, cursor.getString(1));
			values.put(FIELDNAME2, cursor.getString(2));
			values.put(FIELDNAME3, cursor.getString(3));
			values.put(FIELDNAME4, cursor.getString(4));
			values.put(FIELDNAME5, cursor.getString(5));
			values.put(FIELDNAME6, cursor.getString(6));
			vc.add(values);
			cursor.moveToNext();
		}
		cursor.close();
		return vc;

	}
}
