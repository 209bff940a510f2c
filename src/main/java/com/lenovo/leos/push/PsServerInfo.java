/*
 * Resolves the server address for a service id. The id is first replaced by its alias from the
 * SID_DATA table when one exists. queryServerUrl returns a cached address while it is still fresh;
 * otherwise it builds a query against the "lds" lookup server, tries an HTTPS GET up to three
 * times, and parses Address and TTL elements from the XML reply. Both query methods fall back to
 * the address configured under SID_URLDATA, and both write the shared mErrorCode.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.text.format.Time;

import java.io.Reader;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PsServerInfo {
	/**
	 * One static request object is shared by every call of both query methods.
	 */
	private static PsPushHttpRequest mRequest = new PsPushHttpRequest(false);
	/**
	 * Holds the status code of the most recent request attempt. It stays null until a request is
	 * made and is left unchanged by cache hits and early fallbacks.
	 */
	private static String mErrorCode;

	// 查询得到取serverurl，这个函数可能返回null
	public static String queryServerUrl(Context context, String sid) {
		int index;
		String temp;

		// 检查SID
		temp = PsPushUserData.getValue(context, PsPushUserData.SID_DATA, sid);
		if (temp != null) {
			// 存在别名，替换
			sid = temp;
		}
		
		// Any failure reading the cache, such as a missing or non-numeric time or TTL making
		// Long.valueOf throw, falls through to the network lookup.
		try {
			// 如果CACHE未过期，直接返回
			String strUrl = PsPushUserData.getValue(context, PsPushUserData.SID_URL, sid+"url");
			if (strUrl != null) {
				// 取缓存时间
				String strTime = PsPushUserData.getValue(context, PsPushUserData.SID_URL, sid+"time");
				// 取TTL
				String strTTL = PsPushUserData.getValue(context, PsPushUserData.SID_URL, sid+"ttl");
				// 计算失效时间
				long EndTime = Long.valueOf(strTime)+Long.valueOf(strTTL)-60;
				// 取当前时间
				Time today = new Time();
				today.setToNow();
				// Example: a stored time of 1000 and a TTL of 3600 give an EndTime of 4540, so the
				// cache is used only while the current second is below 4540, which is 60 s before
				// the TTL ends.
				if ((today.toMillis(false)/1000) < EndTime)
					return strUrl;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 取域名服务器
		String strUrl = PsPushUserData.getValue(context, PsPushUserData.SID_DATA, "lds");
		// 取设备ID
		String strDid = PsDeviceInfo.getDeviceId(context);
		// Without a device id or a lookup server, no request is sent, and the configured address
		// is returned, which may be null.
		if (strDid == null || strUrl == null) {
			// 取配置地址
			String strCfg = PsPushUserData.getValue(context, PsPushUserData.SID_URLDATA, sid);
			return strCfg;
		}
		
		// 构造URL
		strUrl += "addr/1.0/query?" + "sid=" + sid + "&didt=" + PsDeviceInfo.getDeviceidType(context) + "&did=" + PsDeviceInfo.getDeviceId(context);
		// 当前存在Push用户
		String pid = PsPushUserData.getValue(context, PsPushUserData.SID_PUSS, PsPushUserData.CONF_USSUSERNAME);
		// The pid and uid parameters are appended only when non-empty.
		if (pid != null && pid.length() != 0) {
			strUrl += ("&pid=" + pid);
		}
		// 当前存在联想用户
		String strName = PsPushUserData.getValue(context, PsPushUserData.SID_LUSS, PsPushUserData.CONF_USSUSERNAME);
		if (strName != null && strName.length() != 0) {
			strUrl += ("&uid=" + strName);
		}
		// Sleeps 1 s after the first failure and 2 s after the second, with no sleep after the
		// third. An interrupt only cuts a sleep short, and retrying continues. mErrorCode is
		// overwritten on each attempt.
		for (index=0; index<3; index++) {
		    PsPushHttpReturn pphr = mRequest.executeHttpsGet(context, strUrl);
			mErrorCode = String.valueOf(pphr.code);

			// A 200 reply returns whatever parsing yields, and the parser applies the configured
			// fallback itself.
			if (pphr.code == 200) {
				// 200代表成功
				return parseServerUrl(context, pphr.reader, sid);
			} else if (index != 2) {
				// 最多尝试三次，最后一次后不再等待，等待时间逐次递增
				try {
					Thread.sleep((index + 1) * 1000);
				} catch (InterruptedException e) {
				}
			}
		}

		// 错误时取配置值
		return PsPushUserData.getValue(context, PsPushUserData.SID_URLDATA, sid);
	}

	/**
	 * Scans the whole document, so with repeated Address or TTL elements the last one wins. The
	 * cache is written only when both are found. An address without a TTL is still returned but
	 * not cached, and values read before a parse exception are kept.
	 */
	private static String parseServerUrl(Context context, Reader in, String sid) {
		String strUrl = null;
		String strTTL = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(in);
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("Address")) {
						strUrl = xpp.nextText();
					}else if (xpp.getName().equalsIgnoreCase("TTL")) {
						// 取TTL
						strTTL = xpp.nextText();
					}
				}
				eventType = xpp.next();
			}

			if (strUrl!= null && strTTL != null) {
				// 设置CACHE
				Time today = new Time();
				today.setToNow();
				PsPushUserData.setValue(context, PsPushUserData.SID_URL, sid+"url", strUrl);
				PsPushUserData.setValue(context, PsPushUserData.SID_URL, sid+"ttl", strTTL);
				PsPushUserData.setValue(context, PsPushUserData.SID_URL, sid+"time", String.valueOf(today.toMillis(false)/1000));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (strUrl == null)
			return PsPushUserData.getValue(context, PsPushUserData.SID_URLDATA, sid);

		return strUrl;
	}

	// 查询得到取serverurl，因为是多值，所以返回Vector，可能返回null
	public static Vector<String> queryServerUrlV(Context context, String sid) {
		// Unlike queryServerUrl, this never reads or writes the cache and goes straight to the
		// lookup server. Every fallback wraps the configured address in a one-element vector, or
		// returns null when none is configured.
		int index;
		String temp;

		// 检查SID
		temp = PsPushUserData.getValue(context, PsPushUserData.SID_DATA, sid);
		if (temp != null) {
			// 存在别名，替换
			sid = temp;
		}

		// 取域名服务器
		String strUrl = PsPushUserData.getValue(context, PsPushUserData.SID_DATA, "lds");
		// 取设备ID
		String strDid = PsDeviceInfo.getDeviceId(context);
		if (strDid == null || strUrl == null) {
			// 取配置地址
			String strCfg = PsPushUserData.getValue(context, PsPushUserData.SID_URLDATA, sid);
			if (strCfg == null)
				return null;
			// 返回地址
			Vector<String> vecValue = new Vector<String>();
			vecValue.add(strCfg);
			return vecValue;
		}
		
		// 构造URL
		strUrl += "addr/1.0/query?" + "sid=" + sid + "&didt=" + PsDeviceInfo.getDeviceidType(context) + "&did=" + PsDeviceInfo.getDeviceId(context);
		// 当前存在Push用户
		String pid = PsPushUserData.getValue(context, PsPushUserData.SID_PUSS, PsPushUserData.CONF_USSUSERNAME);
		if (pid != null && pid.length() != 0) {
			strUrl += ("&pid=" + pid);
		}
		// 当前存在联想用户
		String strName = PsPushUserData.getValue(context, PsPushUserData.SID_LUSS, PsPushUserData.CONF_USSUSERNAME);
		if (strName != null && strName.length() != 0) {
			strUrl += ("&uid=" + strName);
		}
		// Same retry and backoff pattern as the single-address query.
		for (index=0; index<3; index++) {
		    PsPushHttpReturn pphr = mRequest.executeHttpsGet(context, strUrl);
			mErrorCode = String.valueOf(pphr.code);

			if (pphr.code == 200) {
				// 200代表成功
				return parseServerUrlV(context, pphr.reader, sid);
			} else if (index != 2) {
				// 最多尝试三次，最后一次后不再等待，等待时间逐次递增
				try {
					Thread.sleep((index + 1) * 1000);
				} catch (InterruptedException e) {
				}
			}
		}

		// 错误时取配置值
		String strCfg = PsPushUserData.getValue(context, PsPushUserData.SID_URLDATA, sid);
		if (strCfg == null)
			return null;
		// 返回地址
		Vector<String> vecValue = new Vector<String>();
		vecValue.add(strCfg);
		return vecValue;
	}

	/**
	 * Collects every Address element in document order and ignores TTL.
	 */
	private static Vector<String> parseServerUrlV(Context context, Reader in, String sid) {
		Vector<String> vecValue = new Vector<String>();

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(in);
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("Address")) {
						vecValue.add(xpp.nextText());
					}
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty result, including a parse error before any Address is read, is replaced by the
		// configured address.
		if (vecValue.isEmpty()) {
			String strCfg = PsPushUserData.getValue(context, PsPushUserData.SID_URLDATA, sid);
			if (strCfg == null)
				return null;
			// 返回地址
			vecValue.add(strCfg);
		}

		return vecValue;
	}

	// 查询得到最后错误代码
	public static String getLastError() {
		// Returns the status code of the last attempt made by either query method.
		return mErrorCode;
	}
	
}
