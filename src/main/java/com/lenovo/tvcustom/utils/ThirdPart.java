package com.lenovo.tvcustom.utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.lenovo.leos.push.PsPushHttpRequest;
import com.lenovo.leos.push.PsPushHttpReturn;
import com.lenovo.leos.push.PsServerInfo;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Third-Party Account Method
 * 
 */

public class ThirdPart {
	private static PsPushHttpRequest mRequest = new PsPushHttpRequest(true);
	private final static String CONTENTTYPE = "application/x-www-form-urlencoded";

	public interface OnAuthenListener {
		void onFinished(boolean bSuccess, String sResult);
	}

	/**
	 * Get Lenovo Account By Third Party Interface. The result is delivered
	 * to the callback:
	 * Third-party account ID : Getting account successfully;
	 * USS-0540 : Business server does not exist;
	 * USS-0121 : Signature authentication failed;
	 * USS-0-1 : Authentication server and other network connections are
	 * interrupted;
	 * others : Relevant error code
	 * 
	 * @param mContext
	 * @param sLpst
	 *            one-off authentication vouchers issued by the server
	 * @param sRealm
	 *            Server side authorized products corresponding to One-off
	 *            Authentication and Voucher
	 */
	public static void getLenovoAccount(Context mContext, final String sLpst,
			final String sRealm, final OnAuthenListener fcallback) {
		new Thread() {
			public void run() {
				String sServerUrl = PsServerInfo.queryServerUrl(mContext, "uss")
						+ "interserver/authen/1.2/getaccountid" + "?lpsust="
						+ sLpst + "&realm=" + sRealm;

				try {
					PsPushHttpReturn pphr = mRequest.executeHttpGet(mContext,
							sServerUrl);
					if (200 == pphr.code) {
						String sAccountId = getAccountFromXML(pphr.body);
						fcallback.onFinished(true, sAccountId);
					} else if (4 == pphr.code / 100) {
						String sErrorCode = getErrorFromXML(pphr.body);
						if ("USS-0540".equals(sErrorCode)) {
							fcallback.onFinished(false, "USS-0540");
							return;
						} else if ("USS-0121".equals(sErrorCode)) {
							fcallback.onFinished(false, "USS-0121");
							return;
						} else {
							fcallback.onFinished(false,
									sErrorCode != null ? sErrorCode : "" + pphr.code);
							return;
						}
					} else if (-1 == pphr.code) {
						fcallback.onFinished(false, "USS-0-1");
						return;
					} else {
						fcallback.onFinished(false, "" + pphr.code);
						return;
					}
				} catch (Exception e) {
					Log.i("getLenovoAccount", e.toString());
					fcallback.onFinished(false, "USS-0-1");
				}
			}
		}.start();
	}

	private static String getAccountFromXML(String xml) {
		StringReader reader = new StringReader(xml);
		XmlPullParser parser = Xml.newPullParser();
		String strAccount = null;
		try {
			parser.setInput(reader);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String nodename = parser.getName();
					if (nodename.equals("Username")) {
						strAccount = parser.nextText();
						break;
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strAccount;
	}

	private static String getErrorFromXML(String xml) {
		StringReader reader = new StringReader(xml);
		XmlPullParser parser = Xml.newPullParser();
		String strError = null;
		try {
			parser.setInput(reader);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String nodename = parser.getName();
					if (nodename.equals("Code")) {
						strError = parser.nextText();
						break;
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strError;
	}
}
