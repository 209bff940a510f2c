/*
 * Unbinds a third-party account, fetches its stored token, or stores a new token for the current
 * user by posting form-encoded bodies to the "uss" server. Each method appends a fixed path to
 * that server address. It then joins the user's TGT data, the device language and the source into
 * a query-style body. All three use one static request helper and the same transport order: an
 * https address gets a second https try on code -1 and a plain http fallback on code -2, while any
 * other address goes straight to http. Only status 200 counts as success; failures are logged and
 * never thrown.
 */
package com.lenovo.leos.weibo;

import android.content.Context;
import android.util.Log;

import com.lenovo.leos.push.PsDeviceInfo;
import com.lenovo.leos.push.PsPushHttpRequest;
import com.lenovo.leos.push.PsPushHttpReturn;
import com.lenovo.leos.push.PsServerInfo;
import com.lenovo.leos.push.PsUserServerToolkitL;

public class WeiboAuthenServiceL {
	static public final String WEIBOINFO = "WeiboInfo";
	static public final String WEIBOERROR = "WeiboError";
	private final static String CONTENTTYPE = "application/x-www-form-urlencoded";
	/**
	 * One request helper, created at class load and reused by every call of the three methods
	 * below.
	 */
	private static PsPushHttpRequest mRequest = new PsPushHttpRequest(true);
	/**
	 * Interface for getting the third party token
	 */
	public interface OnAuthenListener {
		void onFinished(boolean isSuccess, String errorPrompt);
	}

	/**
	 * Returns true only on status 200; any other code, or an exception while posting, gives false.
	 * So a caller cannot tell a network failure from a server refusal. The third-party name is
	 * fixed to "sina" here.
	 */
	public static boolean unbindWeibo(Context context, String thirdappKey) {
		String url = PsServerInfo.queryServerUrl(context, "uss");
		url = url + "thirdparty/1.2/user3rd/unbind";
		String lpsutgt = PsUserServerToolkitL.getTgtData(context);
		String language = PsDeviceInfo.getLanguage(context);
		String thirdName = "sina";
		String source = PsDeviceInfo.getSource(context);
		// A null from any of the helper lookups is written into the body as the text "null" by
		// string concatenation, not left out.
		String content = "lpsutgt=" + lpsutgt + "&thirdname=" + thirdName + "&appkey="
				+ thirdappKey + "&source=" + source + "&lang=" + language;
		try {
			PsPushHttpReturn pphr = null;
			// Code -1 gets exactly one more https attempt, and code -2 resends the same body over
			// plain http. Any other first result is kept, and the second attempt's result is used
			// even if it fails too.
			if (url.startsWith("https://")) {
				pphr = mRequest.executeHttpsPost(context, url, content, CONTENTTYPE);
				if (pphr.code == -1) {
					pphr = mRequest.executeHttpsPost(context, url, content, CONTENTTYPE); // try again
				} else if (pphr.code == -2) {
					pphr = mRequest.executeHttpPost(context, url, content, CONTENTTYPE);
				}
			} else {
				pphr = mRequest.executeHttpPost(context, url, content, CONTENTTYPE);
			}
			if (pphr.code == 200) {
				Log.i(WEIBOINFO, "unbindWeibo(): success");
				return true;
			} else {
				Log.i(WEIBOERROR, "unbindWeibo(): response error status code: " + pphr.code);
				Log.i(WEIBOERROR, "unbindWeibo(): response error body: " + pphr.body);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * On 200 the raw response body is returned untouched. On any other code or an exception the
	 * string "-1" is returned, so callers must compare against "-1" to detect failure.
	 */
	public static String getWeiboTokenFromServer(Context context, String thirdappKey) {
		String url = PsServerInfo.queryServerUrl(context, "uss");
		url = url + "thirdparty/1.2/user3rd/gettoken";
		String lpsutgt = PsUserServerToolkitL.getTgtData(context);
		String language = PsDeviceInfo.getLanguage(context);
		String thirdName = "sina";
		String source = PsDeviceInfo.getSource(context);
		String content = "lpsutgt=" + lpsutgt + "&thirdname=" + thirdName + "&appkey="
				+ thirdappKey + "&source=" + source + "&lang=" + language;
		try {
			PsPushHttpReturn pphr = null;
			if (url.startsWith("https://")) {
				pphr = mRequest.executeHttpsPost(context, url, content, CONTENTTYPE);
				if (pphr.code == -1) {
					pphr = mRequest.executeHttpsPost(context, url, content, CONTENTTYPE); // try again
				} else if (pphr.code == -2) {
					pphr = mRequest.executeHttpPost(context, url, content, CONTENTTYPE);
				}
			} else {
				pphr = mRequest.executeHttpPost(context, url, content, CONTENTTYPE);
			}
			if (pphr.code == 200) {
				Log.i(WEIBOINFO, "getWeiboTokenFromServer(): success");
				return pphr.body;
			} else {
				Log.i(WEIBOERROR, "getWeiboTokenFromServer(): response error status code: "
						+ pphr.code);
				Log.i(WEIBOERROR, "getWeiboTokenFromServer(): response error body: " + pphr.body);
				return "-1";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		}
	}

	/**
	 * Returns nothing, so a failed store is visible only in the log. Unlike the other two methods,
	 * the third-party name and app key come from the caller rather than being fixed.
	 */
	public static void setWeiboTokenToServer(Context context, String token, String tokenSecret, String uid, String thirdName, String appKey) {
		String url = PsServerInfo.queryServerUrl(context, "uss");
		url = url + "thirdparty/1.2/user3rd/settoken";
		String lpsutgt = PsUserServerToolkitL.getTgtData(context);
		String language = PsDeviceInfo.getLanguage(context);
		String content = "lpsutgt=" + lpsutgt + "&accesstoken=" + token + "&tokensecret="
				+ tokenSecret + "&uidin3rd=" + uid + "&thirdname=" + thirdName + "&appkey="
				+ appKey + "&source=" + PsDeviceInfo.getSource(context) + "&lang=" + language;
		try {
			PsPushHttpReturn pphr = null;
			if (url.startsWith("https://")) {
				pphr = mRequest.executeHttpsPost(context, url, content, CONTENTTYPE);
				if (pphr.code == -1) {
					pphr = mRequest.executeHttpsPost(context, url, content, CONTENTTYPE); // try again
				} else if (pphr.code == -2) {
					pphr = mRequest.executeHttpPost(context, url, content, CONTENTTYPE);
				}
			} else {
				pphr = mRequest.executeHttpPost(context, url, content, CONTENTTYPE);
			}
			if (pphr.code == 200) {
				Log.i(WEIBOINFO, "setWeiboTokenToServer(): success");
			} else {
				Log.i(WEIBOERROR, "setWeiboTokenToServer(): response error status code: "
						+ pphr.code);
				Log.i(WEIBOERROR, "setWeiboTokenToServer(): response error body: " + pphr.body);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
