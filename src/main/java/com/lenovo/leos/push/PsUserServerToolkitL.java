/*
 * Manages a user's USS session: loginUser checks the credentials and gets a TGT through
 * PsUserServerRequestL. On success it wipes and rewrites the cached user record in PsPushUserData,
 * refreshes the STs of two fixed services and broadcasts the online status. getTgtData and
 * getStData reuse cached tickets while they are more than an hour from expiry, fetch new ones
 * otherwise, and on USS-0120 log in again with the stored user name and password. Every String
 * result is either a ticket or an error code starting with "USS". The cached "IsLogon" flag, set
 * by loginUser and cleared by logout, gates getTgtData, getStData and newStData.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.util.Log;

public class PsUserServerToolkitL {
	private static final String TAG = "RK_PUSHSDK";

	//
	// 网关唯一识别
	// 
	public static PsDeviceMacAddrInterface inter;

	/**
	 * Values written under "AccountType": a login name containing "@" is stored as email, any
	 * other as msisdn.
	 */
	private static final String ACCOUNT_MSISDN = "msisdn";
	private static final String ACCOUNT_EMAIL = "email";
	
	//手机注册
	public static int registerAccount(Context context, String aMSISDN, String aPWD, String aVerifyNum, String aType){
		// Delegates straight to PsUserServerRequestL; its int result is returned unchanged and
		// nothing is cached locally.
		return PsUserServerRequestL.registerAccount(context, aMSISDN, aPWD, aVerifyNum, aType);
	}
	
	public static int getVerifyInfo(Context context, String aMSISDN, String aType){
		return PsUserServerRequestL.getVerifyInfo(context, aMSISDN, aType);
	}
	
	//
	// 用户服务器模块(L)
	// 
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * 用户登陆，从USS获取ST数据
	 * 
	 */
	
	public static String loginUserST(Context context, String aServerName, String aUserName, String aPWD, PsDeviceMacAddrInterface aInter) {

		// 提交网关唯一识别
		inter = aInter;
		String tempLoginSt = "";
		// Logging in first caches the TGT and sets IsLogon, which getStData requires; without it
		// getStData would answer USS-0202.
		tempLoginSt = loginUser(context, aUserName, aPWD);

		// Any result whose first three characters are "USS", in any case, is an error code such as
		// "USS-0103"; anything else is a TGT, so an ST for aServerName is fetched next.
		if (tempLoginSt.substring(0, 3).equalsIgnoreCase("USS")) {
			// ErrorCode: USS-****
			return tempLoginSt;
		}
		else {
			// loginUser has already called updateStData, so for those two fixed services this
			// usually returns the ST it just cached.
			return getStData(context, aServerName);
		}
	}
	
	/*
	 * USS登陆，从USS获取TGT，并做了TGT的本地化处理
	 * 
	 */
	
	public static String loginUser(Context context, String aUserName, String aPWD) {
		String tempLoginResult = "";
		
		// Empty or null credentials are rejected before any network call, user name first, so both
		// being empty yields USS-0103.
		if (aUserName==null || aUserName.equalsIgnoreCase("") ) {
			// ErrorCode: USS-*103:无效的用户名
			return "USS-0103";
		}
		if (aPWD==null || aPWD.equalsIgnoreCase("") ) {
			// ErrorCode: USS-*101:无效的密码
			return "USS-0101";
		}
	
		// 用密码登陆USS服务器
		tempLoginResult = PsUserServerRequestL.getTgtData(context, aUserName, aPWD);

		// An error from the server returns before the cache is touched, so a failed login leaves
		// the previous user's cached data in place.
		if (tempLoginResult.substring(0, 3).equalsIgnoreCase("USS")) {
			// ErrorCode: USS-****
			return tempLoginResult;
		}
		
		/////////////////////////////////////////////////////////////
		// 清除缓存数据库中的用户数据
		PsPushUserData.delAllValue(context, "LenovoUser");
		
		///////////////////////////////////////////////////////////
		// 将数据TGT更新到缓存和保存用户数据到数据库
		
		Time tNowTime = new Time();
		tNowTime.setToNow();
		
		// A successful reply is split on ':' into the TGT value and its TTL; the TTL is later
		// added to a time in seconds.
		String[] tempStrs = tempLoginResult.split(":");
		
		if (tempStrs[0]==null || tempStrs[1]==null) {
			// ErrorCode: USS-0200(非法的信息:USS返回的信息中不包含TGT信息)
			return "USS-0200";
		}
		
		PsPushUserData.setValue(context, "LenovoUser", "TgtData", tempStrs[0]);
		PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", tempStrs[1]);
		// The fetch time is stored in whole seconds since the epoch (toMillis / 1000), the same
		// unit as the TTL, so getTgtData can compare time + ttl with now.
		PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", String.valueOf(tNowTime.toMillis(false)/1000));
		
		PsPushUserData.setValue(context, "LenovoUser", "UserName", aUserName);
		PsPushUserData.setValue(context, "LenovoUser", "Password", aPWD);
		// "1" here is what getTgtData, getStData and newStData test; logout writes "0".
		PsPushUserData.setValue(context, "LenovoUser", "IsLogon", "1");
		// LoginTime is kept in milliseconds, unlike the TGT and ST fetch times, which are in
		// seconds.
		PsPushUserData.setValue(context, "LenovoUser", "LoginTime", String.valueOf(System.currentTimeMillis()));
		
		if (aUserName.contains("@")) {
			PsPushUserData.setValue(context, "LenovoUser", "AccountType", ACCOUNT_EMAIL);
		}
		else {
			PsPushUserData.setValue(context, "LenovoUser", "AccountType", ACCOUNT_MSISDN);
		}
		
		////////////////////////////////////////////////////////////////////////////////////////////////////
		// 登陆后刷新曾经使用过的st
		updateStData(context);
		
		// 发送登录状态变化广播
		sendStatusIntent(context, PsAuthenServiceL.LENOVOUSER_ONLINE);
					
		// Only the TGT value is returned; the TTL stays in the cache.
		return tempStrs[0];
	}
	
	/*
	 * 用户登陆（后台线程），结果在主线程回调：200 成功，否则 USS 错误码
	 */
	public static void login(final Context context, final String aUserName, final String aPWD, final LoginOnListener listener) {
		// The Handler is bound to the main looper, so onFinished runs on the UI thread while
		// loginUser's network and storage work runs on the new thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				String ret = loginUser(context, aUserName, aPWD);
				// An error such as "USS-0103" becomes "0103" by dropping the five characters
				// "USS-"; success is reported as "200".
				final PushResult result = new PushResult(ret.substring(0, 3).equalsIgnoreCase("USS") ? ret.substring(5) : "200");
				handler.post(new Runnable() {
					public void run() {
						listener.onFinished(result);
					}
				});
			}
		}.start();
	}

	/**
	 * Returns the cached TGT while it is fresh, otherwise renews it via getNewTgtData, falling
	 * back to a full login on USS-0120.
	 */
	public static String getTgtData(Context context) {
		String tempTgt = "";
				
		String tempIsLogon = PsPushUserData.getValue(context, "LenovoUser", "IsLogon");
		// A stored "0" (after logout) or a missing flag both count as not logged in.
		if (tempIsLogon==null || Integer.valueOf(tempIsLogon) == 0) {
			// ErrorCode: USS-0202(用户未登陆)
			return "USS-0202";
		}
		
		tempTgt = PsPushUserData.getValue(context, "LenovoUser", "TgtData");
		if (tempTgt != null) {
			String tempTGTTime = PsPushUserData.getValue(context, "LenovoUser", "TgtDatatime");
			String tempTGTTtl = PsPushUserData.getValue(context, "LenovoUser", "TgtDatattl");
			
			// One-hour safety margin: the cached TGT is reused only while now < time + ttl - 3600.
			// For example, fetched at 1000 with ttl 7200 it is reused until second 4600, well
			// before its nominal end at 8200.
			long tempMaxEffectTime = 60 * 60;
			
			long tempTempTime = Long.valueOf(tempTGTTime) + Long.valueOf(tempTGTTtl) - tempMaxEffectTime;
				
			Time tNowTime = new Time();
			tNowTime.setToNow();
			
			long tempNowTime = tNowTime.toMillis(false)/1000;
			
			if (tempNowTime<tempTempTime) {
				if (PsLogUtil.getDebugLevel(context) > 0) {
					Log.i(TAG, "regetTgtData(): cache tgtdata is valid");
				}
				return tempTgt;
			}
		}
		if (PsLogUtil.getDebugLevel(context) > 0) {
			Log.i(TAG, "regetTgtData(): cache tgtdata is invalid");
		}

		tempTgt = PsUserServerRequestL.getNewTgtData(context);
		
		if (tempTgt.substring(0, 3).equalsIgnoreCase("USS")) {
			// On USS-0120 the stored credentials are used to log in again; loginUser's result, a
			// TGT or an error, is returned as is, and loginUser broadcasts the online status
			// itself.
			if (tempTgt.equalsIgnoreCase("USS-0120")) {
				String tempLoginResult = "";
				
				String tempUserName = PsPushUserData.getValue(context, "LenovoUser", "UserName");
				String tempPwd = PsPushUserData.getValue(context, "LenovoUser", "Password");
				
				tempLoginResult = loginUser(context, tempUserName, tempPwd);

				return tempLoginResult;
			}
			// Any other error broadcasts offline but leaves the cache and the IsLogon flag
			// untouched.
			sendStatusIntent(context, PsAuthenServiceL.LENOVOUSER_OFFLINE);
			return tempTgt;
		}

		/////////////////////////////////////////////////////////////////////////////////
		Time tNowTime = new Time();
		tNowTime.setToNow();
		
		String[] tempStrs = tempTgt.split(":");
		
		if (tempStrs[0]==null || tempStrs[1]==null) {
			// ErrorCode: USS-0200(非法的信息:USS返回的信息中不包含TGT信息)
			return "USS-0200";
		}
		
		// A renewed TGT overwrites the value, TTL and fetch time together, so the freshness check
		// above stays consistent.
		PsPushUserData.setValue(context, "LenovoUser", "TgtData", tempStrs[0]);
		PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", tempStrs[1]);
		PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", String.valueOf(tNowTime.toMillis(false)/1000));
		
		return tempStrs[0];
	}
	
	
	/**
	 * Returns the ST for aServerName, cached under the keys aServerName + "st", "ttl" and "time",
	 * using the same one-hour margin as getTgtData.
	 */
	public static String getStData(Context context, String aServerName) {
		String tempST = "";
				
		// 判断用户是否已经登陆
		String tempIsLogon = PsPushUserData.getValue(context, "LenovoUser", "IsLogon");
		if (tempIsLogon==null || Integer.valueOf(tempIsLogon) == 0) {
			// ErrorCode: USS-0202(用户未登陆)
			return "USS-0202";
		}
		
		// 从手机中读取USS缓存的st数据
		tempST = PsPushUserData.getValue(context, "LenovoUser", aServerName+"st");
		if (tempST != null) {
			// 判断USS缓存的st数据有效性
			String tempSTTime = PsPushUserData.getValue(context, "LenovoUser", aServerName+"time");
			String tempSTTtl = PsPushUserData.getValue(context, "LenovoUser", aServerName+"ttl");
			
			// The cache is used only when both the time and the TTL are present; otherwise a new
			// ST is requested.
			if (tempSTTime!=null && tempSTTtl!=null) {
				long tempMaxEffectTime = 60 * 60;
				
				long tempTempTime = Long.valueOf(tempSTTime) + Long.valueOf(tempSTTtl) - tempMaxEffectTime;
					
				Time tNowTime = new Time();
				tNowTime.setToNow();
				
				long tempNowTime = tNowTime.toMillis(false)/1000;

				if (tempNowTime<tempTempTime) {
					if (PsLogUtil.getDebugLevel(context) > 0) {
						Log.i(TAG, "getStData(): cache stdata is valid");
					}
					return tempST;
				}
			}
		}
		
		if (PsLogUtil.getDebugLevel(context) > 0) {
			Log.i(TAG, "getStData(): cache stdata is invalid");
		}

		tempST = PsUserServerRequestL.getStData(context, aServerName);
		
		if (tempST.substring(0, 3).equalsIgnoreCase("USS")) {
			// On USS-0120, log in again and retry the request exactly once; an error on the retry
			// is returned unchanged.
			if (tempST.equalsIgnoreCase("USS-0120")) {
				String tempLoginResult = "";
				
				String tempUserName = PsPushUserData.getValue(context, "LenovoUser", "UserName");
				String tempPwd = PsPushUserData.getValue(context, "LenovoUser", "Password");
				
				tempLoginResult = loginUser(context, tempUserName, tempPwd);
				if (tempLoginResult.substring(0, 3).equalsIgnoreCase("USS")) {
					return tempLoginResult;
				}
				else {
					tempST = PsUserServerRequestL.getStData(context, aServerName);
					if (tempST.substring(0, 3).equalsIgnoreCase("USS")) {
						return tempST;
					}
					else {
						Time tNowTime = new Time();
						tNowTime.setToNow();
						
						// The reply is ':'-separated: ST value, ST TTL, and optionally a TGT value
						// and its TTL.
						String[] tempStrs = tempST.split(":");
						
						PsPushUserData.setValue(context, "LenovoUser", aServerName+"st", tempStrs[0]);
						PsPushUserData.setValue(context, "LenovoUser", aServerName+"ttl", tempStrs[1]);
						PsPushUserData.setValue(context, "LenovoUser", aServerName+"time", String.valueOf(tNowTime.toMillis(false)/1000));
						
						// When four parts arrive, the TGT from the same reply replaces the cached
						// TGT, with the same fetch time as the ST.
						if(tempStrs.length == 4){
							PsPushUserData.setValue(context, "LenovoUser", "TgtData", tempStrs[2]);
							PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", tempStrs[3]);
							PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", String.valueOf(tNowTime.toMillis(false)/1000));
						}
						return tempStrs[0];
					}
				}
			}
			return tempST;
		}
		else {
			/////////////////////////////////////////////////////////////////////////////////
			Time tNowTime = new Time();
			tNowTime.setToNow();
			
			String[] tempStrs = tempST.split(":");
			
			PsPushUserData.setValue(context, "LenovoUser", aServerName+"st", tempStrs[0]);
			PsPushUserData.setValue(context, "LenovoUser", aServerName+"ttl", tempStrs[1]);
			PsPushUserData.setValue(context, "LenovoUser", aServerName+"time", String.valueOf(tNowTime.toMillis(false)/1000));
			
			if(tempStrs.length == 4){
				PsPushUserData.setValue(context, "LenovoUser", "TgtData", tempStrs[2]);
				PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", tempStrs[3]);
				PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", String.valueOf(tNowTime.toMillis(false)/1000));
			}
			return tempStrs[0];
		}
	}	
	
	/**
	 * Same as getStData except it skips the cache check and always asks the server for a new ST
	 * once the user is known to be logged in.
	 */
	public static String newStData(Context context, String aServerName) {
		String tempST = "";
				
		// 判断用户是否已经登陆
		String tempIsLogon = PsPushUserData.getValue(context, "LenovoUser", "IsLogon");
		if (tempIsLogon==null || Integer.valueOf(tempIsLogon) == 0) {
			// ErrorCode: USS-0202(用户未登陆)
			return "USS-0202";
		}
		
		tempST = PsUserServerRequestL.getStData(context, aServerName);
		
		if (tempST.substring(0, 3).equalsIgnoreCase("USS")) {
			if (tempST.equalsIgnoreCase("USS-0120")) {
				String tempLoginResult = "";
				
				String tempUserName = PsPushUserData.getValue(context, "LenovoUser", "UserName");
				String tempPwd = PsPushUserData.getValue(context, "LenovoUser", "Password");
				
				tempLoginResult = loginUser(context, tempUserName, tempPwd);
				if (tempLoginResult.substring(0, 3).equalsIgnoreCase("USS")) {
					return tempLoginResult;
				}
				else {
					tempST = PsUserServerRequestL.getStData(context, aServerName);
					if (tempST.substring(0, 3).equalsIgnoreCase("USS")) {
						return tempST;
					}
					else {
						Time tNowTime = new Time();
						tNowTime.setToNow();
						
						String[] tempStrs = tempST.split(":");
						
						PsPushUserData.setValue(context, "LenovoUser", aServerName+"st", tempStrs[0]);
						PsPushUserData.setValue(context, "LenovoUser", aServerName+"ttl", tempStrs[1]);
						PsPushUserData.setValue(context, "LenovoUser", aServerName+"time", String.valueOf(tNowTime.toMillis(false)/1000));
						
						if(tempStrs.length == 4){
							PsPushUserData.setValue(context, "LenovoUser", "TgtData", tempStrs[2]);
							PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", tempStrs[3]);
							PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", String.valueOf(tNowTime.toMillis(false)/1000));
						}
						return tempStrs[0];
					}
				}
			}
			return tempST;
		}
		else {
			/////////////////////////////////////////////////////////////////////////////////
			Time tNowTime = new Time();
			tNowTime.setToNow();
			
			String[] tempStrs = tempST.split(":");
			
			PsPushUserData.setValue(context, "LenovoUser", aServerName+"st", tempStrs[0]);
			PsPushUserData.setValue(context, "LenovoUser", aServerName+"ttl", tempStrs[1]);
			PsPushUserData.setValue(context, "LenovoUser", aServerName+"time", String.valueOf(tNowTime.toMillis(false)/1000));
			
			if(tempStrs.length == 4){
				PsPushUserData.setValue(context, "LenovoUser", "TgtData", tempStrs[2]);
				PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", tempStrs[3]);
				PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", String.valueOf(tNowTime.toMillis(false)/1000));
			}
			return tempStrs[0];
		}
	}
	
	// 修改登陆密码
	public static int setPasswdInfo(Context context, String aOldPwd, String aNewPwd) {
		int tempReturnResult = PsUserServerRequestL.setPasswdInfo(context, aOldPwd, aNewPwd);
		
		// 0 means success; only then is the stored password replaced, so a later automatic
		// re-login on USS-0120 uses the new one.
		if (tempReturnResult == 0) {
			PsPushUserData.setValue(context, "LenovoUser", "Password", aNewPwd);
			return tempReturnResult;
		}
		else {
			return tempReturnResult;
		}
	}
	
	// 忘记密码
	public static int forgetPassword(Context context, String aUserName, String aVerifyCode, String aNewPwd) {
		// Nothing is cached for a reset password; the user must log in again with it.
		int tempReturnResult = PsUserServerRequestL.forgetPassword(context, aUserName, aVerifyCode, aNewPwd);
		
		return tempReturnResult;
	}	
	
	/*
	 * USS登出，确保本地登出，不因网络不好影响登出操作
	 * 
	 */
	
	public static int logout(Context context) {
		// The server's answer is ignored so that logging out locally does not depend on the
		// network.
		PsUserServerRequestL.logout(context);
		
		// 清除缓存和数据库中的用户数据
		
		PsPushUserData.delAllValue(context, "LenovoUser");
		// After the wipe, IsLogon is written as "0", so ticket lookups return USS-0202 until the
		// next login.
		PsPushUserData.setValue(context, "LenovoUser", "Password", "");
		PsPushUserData.setValue(context, "LenovoUser", "IsLogon", "0");
		PsPushUserData.setValue(context, "LenovoUser", "LoginTime", "");
		
		// 发送登录状态变化广播
		sendStatusIntent(context, PsAuthenServiceL.LENOVOUSER_OFFLINE);
		
		return 0;
	}
	
	// 发送用户登录状态变化广播
    private static void sendStatusIntent(Context paramContext, int aLoginStatus)
    {
        Intent localIntent = new Intent("android.intent.action.LENOVOUSER_STATUS");
        // The status extra carries the int constant as a String.
        localIntent.putExtra("status", String.valueOf(aLoginStatus));
        paramContext.sendBroadcast(localIntent);
    }
	
	//刷新USS的ST字串
	//登陆后会更新曾经使用过的st生命周期
	public static void updateStData(Context context) {
		// Refreshes the STs of two fixed services through getStData; right after a login the user
		// group was wiped, so both are fetched from the server.
		getStData(context, "appstore.lps.lenovo.com");
		getStData(context, "pim.lps.lenovo.com");
	}
	
}
