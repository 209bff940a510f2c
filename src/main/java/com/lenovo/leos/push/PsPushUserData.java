/*
 * Stores key/value settings as rows of (sid, confname, confvalue) through a content provider at a
 * fixed URI, grouping each key under a section id. getValue is the lookup the other single-key
 * methods build on: delValue checks it before deleting, and setValue falls back to addValue when
 * the key is absent, so setValue works as an insert-or-update. Each successful insert or update is
 * followed by a broadcast carrying the three fields; deletes send none. Filters are built by
 * joining the given strings into the where text, and the two list readers return every value
 * stored under one fixed section id.
 */
package com.lenovo.leos.push;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.Vector;

public class PsPushUserData {
	// 记录使用的ID
	public static final String SID_LUSS = "LenovoUser";
	public static final String SID_PUSS = "PushUser";
	public static final String SID_CONF = "ConfData";
	/**
	 * Section ids used by PsServerInfo: DataCache holds sid aliases and the lookup host under key
	 * "lds", UrlCache holds each sid's cached address, TTL and fetch time, and UrlData holds
	 * fallback addresses.
	 */
	public static final String SID_DATA = "DataCache";
	public static final String SID_URL = "UrlCache";
	public static final String SID_URLDATA = "UrlData";
	// 联想用户定义常量
	public static final String CONF_USSUSERNAME = "UserName";
	/**
	 * Field names stored under the user section ids; PsServerInfo reads UserName under both of
	 * them.
	 */
	public static final String CONF_USSPASSWORD = "Password";
	public static final String CONF_USSISLOGON = "IsLogon";
	public static final String CONF_USSTGTDATA = "TgtData";
	public static final String CONF_USSACCOUNTTYPE = "AccountType";
	public static final String CONF_USSLOGINTIME = "LoginTime";

	/**
	 * Action of the broadcast sent after every successful add or update; the extras use the three
	 * column names as keys.
	 */
	private static final String UPDATE_ACTION = "android.intent.action.PUSHUSER_UPDATE";
	
	/**
	 * Provider endpoint shared by every read and write in this class.
	 */
	private static final Uri USERDATA_URI = Uri.parse("content://com.android.provider.pushsetting/userdata"); 
	/**
	 * Column names, also reused as the extra keys in the update broadcast.
	 */
	private static final String FIELDNAME1 = "sid";
	private static final String FIELDNAME2 = "confname";
	private static final String FIELDNAME3 = "confvalue";
	
	/*
	 * 增加一个配置
	 * 返回:true, 成功; false, 失败
	 */
	public static boolean addValue(Context context, String sid, String confname, String confvalue) {
		// No existence check is made here, so calling it for a key that is already stored can
		// leave two rows with the same sid and confname.
		ContentValues values = new ContentValues();
		
		// 采用Provider方式插入
		values.put(FIELDNAME1, sid);
		values.put(FIELDNAME2, confname);
		values.put(FIELDNAME3, confvalue);
		// A null URI is treated as failure and no broadcast goes out.
		Uri uri = context.getContentResolver().insert(USERDATA_URI, values);
		if (uri != null) {
			// 发出更新消息
			Intent intent = new Intent(UPDATE_ACTION);
			intent.putExtra(FIELDNAME1, sid);
			intent.putExtra(FIELDNAME2, confname);
			intent.putExtra(FIELDNAME3, confvalue);
			context.sendBroadcast(intent);
			// return OK
			return true;
		} else
			return false;
	}

	/*
	 * 根据标识删除一个配置
	 * 返回:true, 成功; false, 失败
	 */
	public static boolean delValue(Context context, String sid, String confname) {
		String whereClause;
		
		// A missing key returns false without calling delete; the check and the delete are two
		// separate provider calls.
		if (getValue(context, sid, confname) == null) {
			// 当前没有配置，返回错误
			return false;
		}

		// 采用Provider方式删除
		whereClause = "("+FIELDNAME1+"=\""+sid+"\")"+" AND ("+FIELDNAME2+"=\""+confname+"\")";
		// r is the number of rows removed; every row matching the key goes at once, so duplicates
		// disappear together.
		int r = context.getContentResolver().delete(USERDATA_URI, whereClause, null);
		if (r > 0) {				
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 删除SID的所有配置
	 * 返回:true, 成功; false, 失败
	 */
	public static boolean delAllValue(Context context, String sid) {
		String whereClause;

		// 采用Provider方式删除
		whereClause = "("+FIELDNAME1+"=\""+sid+"\")";
		// Removes every row in the section; an empty section deletes 0 rows and so returns false.
		int r = context.getContentResolver().delete(USERDATA_URI, whereClause, null);
		if (r > 0) {				
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 设置一个配置
	 * 返回:true, 成功; false, 失败
	 */
	public static boolean setValue(Context context, String sid, String confname, String confvalue) {
		ContentValues values = new ContentValues();
		String whereClause;

		// An absent key is inserted instead, so setValue then returns addValue's result and
		// addValue sends the broadcast.
		if (getValue(context, sid, confname) == null) {
			// 当前没有配置，增加并返回
			return addValue(context, sid, confname, confvalue);
		}

		// 采用Provider方式更新
		values.put(FIELDNAME3, confvalue);
		whereClause = "("+FIELDNAME1+"=\""+sid+"\")"+" AND ("+FIELDNAME2+"=\""+confname+"\")";
		// Only confvalue changes, on every row matching sid and confname.
		int r = context.getContentResolver().update(USERDATA_URI, values, whereClause, null);
		if (r > 0) {
			// 发出更新消息
			Intent intent = new Intent(UPDATE_ACTION);
			intent.putExtra(FIELDNAME1, sid);
			intent.putExtra(FIELDNAME2, confname);
			intent.putExtra(FIELDNAME3, confvalue);
			// Sent only when at least one row changed.
			context.sendBroadcast(intent);
			// return OK
			return true;
		} else {
			// return error
			return false;
		}
	}

	/*
	 * 根据SID和标识获取一个配置
	 * 返回: String或者null表示没有该配置
	 */
	public static String getValue(Context context, String sid, String confname) {
    	Cursor cur = null;
    	String whereClause;
		String value;

		// Matches on both sid and confname, so the same confname under different sections stays
		// separate.
		whereClause = "("+FIELDNAME1+"=\""+sid+"\")"+" AND ("+FIELDNAME2+"=\""+confname+"\")";
    	// 取当前内容解析器
    	ContentResolver cr =  context.getContentResolver();
		// 查询数据，查询所有的列
    	try {
			// A provider error is printed and reported as a missing value, so callers treat it
			// like an absent key.
			cur = cr.query(USERDATA_URI, null, whereClause, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// 如果为0，则返回null
    	if (cur == null)
    		return null;
    	// No match gives null, which delValue and setValue read as "key absent".
    	if (cur.getCount() == 0) {
    		cur.close();
    		return null;
    	}
    	// 返回第3个字段, FIELDNAME3 = "confvalue";
    	cur.moveToFirst();
		// Only the first matching row is read; the value comes from column index 3 of the full
		// projection.
		value = cur.getString(3);
		// close cur
		cur.close();

		return value;
	}

	/*
	 * 获取SID为PURealmid的所有配置值
	 * 返回: Vector或者null表示没有配置
	 */
	public static Vector<String> getPridValues(Context context) {
    	Cursor cur = null;
    	String whereClause;
		Vector<String> vecValue;

		// Fixed section id PURealmid; values come back in cursor order, and unlike getValue a
		// failing query is not caught here.
		whereClause = "("+FIELDNAME1+"=\""+"PURealmid"+"\")";
    	// 取当前内容解析器
    	ContentResolver cr =  context.getContentResolver();
		// 查询数据，查询所有的列
		cur = cr.query(USERDATA_URI, null, whereClause, null, null);
		// 如果为0，则返回null
    	if (cur == null)
    		return null;
    	if (cur.getCount() == 0) {
    		cur.close();
    		return null;
    	}
    	// 逐一返回所有的VALUE
    	vecValue = new Vector<String>();
    	cur.moveToFirst();
    	// Walks every row until the cursor passes the last one.
    	while(cur.isAfterLast() == false) {
        	// 返回第3个字段, FIELDNAME3 = "confvalue";
    		vecValue.add(cur.getString(3));
    		cur.moveToNext();
    	}
		// close cur
		cur.close();

		return vecValue;
	}

	/*
	 * 获取SID为LURealmid的所有配置值
	 * 返回: Vector或者null表示没有配置
	 */
	public static Vector<String> getLridValues(Context context) {
    	Cursor cur = null;
    	String whereClause;
		Vector<String> vecValue;

		// Same as getPridValues but for the fixed section id LURealmid.
		whereClause = "("+FIELDNAME1+"=\""+"LURealmid"+"\")";
    	// 取当前内容解析器
    	ContentResolver cr =  context.getContentResolver();
		// 查询数据，查询所有的列
		cur = cr.query(USERDATA_URI, null, whereClause, null, null);
		// 如果为0，则返回null
    	if (cur == null)
    		return null;
    	if (cur.getCount() == 0) {
    		cur.close();
    		return null;
    	}
    	// 逐一返回所有的VALUE
    	vecValue = new Vector<String>();
    	cur.moveToFirst();
    	while(cur.isAfterLast() == false) {
        	// 返回第3个字段, FIELDNAME3 = "confvalue";
    		vecValue.add(cur.getString(3));
    		cur.moveToNext();
    	}
		// close cur
		cur.close();

		return vecValue;
	}

}
