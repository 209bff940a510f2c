/*
 * Keeps the signed-in account state in SdkConfig current. refreshToken queries the account content
 * provider with the app's credentials, sets signonFlag (-1 while loading or after a failed query,
 * 0 signed out, 1 signed in) and loginAccount, then notifies the account listener. A main-looper
 * handler schedules follow-ups: message 101 reloads the token at 90% of its validity, 102 reloads
 * customer info 200 ms after sign-in. Handler work runs through BackgroundTask, so the blocking
 * calls stay off the main thread.
 */
package com.zalmevik.hitvgame.sdk.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.account.sso.client.model.TokenInfo;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.callback.GameAccountChangeLisenner;
import com.zalmevik.hitvganme.sdk.net.PayApiClient;
import com.zalmevik.hitvganme.sdk.net.entrustbean.UserInfo;

public class TokenManager {
	public static GameAccountChangeLisenner accountListener;
	/**
	 * Created when the class loads, so SdkConfig.application must be set before TokenManager is
	 * first used.
	 */
	private static Handler handler = new Handler(SdkConfig.application.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 101:
				new BackgroundTask() {
					@Override
					protected void work() {
						refreshToken();
					}
				}.execute();
				break;
            case 102:
                new BackgroundTask(){
                    @Override
                    protected void work() {
                        refreshCustomerInfo(true);
                    }
                }.execute();
                break;
			}
		}
	};

	public static void refreshToken() {
		// An exception below leaves the flag at -1 and skips the listener call.
		SdkConfig.signonFlag = -1;
		Logger.info(SdkConfig.TAG, "getToken ::0!!!");
		TokenInfo s = new TokenInfo();
		Cursor cursor = null;
		try {
			ContentResolver resolver = SdkConfig.application.getContentResolver();
			Uri uri = Uri.parse("content://com.zalmevik.hitv.hicloud.account/signon/");
            cursor = resolver.query(uri, null, "AppKey=? AND AppSecret=?", new String[] {
                    SdkConfig.appId, SdkConfig.appKey }, "0");
			if (null != cursor) {
				// An empty cursor, like a null one, means no signed-in account: flag 0, account
				// cleared, no listener call.
				if(cursor.getCount()==0||!cursor.moveToFirst()){
					SdkConfig.signonFlag = 0;
					SdkConfig.loginAccount = null;
					return;
				}
				int reply = cursor.getInt(cursor.getColumnIndex("Reply"));
				// A Reply of 1 is handled the same as no account.
				if(reply==1){
					SdkConfig.signonFlag = 0;
					SdkConfig.loginAccount = null;
					return;
				}
				s.setResultCode(0);
				s.setReply(cursor.getInt(cursor.getColumnIndex("Reply")));
				s.setToken(cursor.getString(cursor.getColumnIndex("Token")));
				s.setValidTime(cursor.getInt(cursor.getColumnIndex("ValidTime")));
				s.setName(cursor.getString(cursor.getColumnIndex("Name")));
				s.setCustomerId(cursor.getInt(cursor.getColumnIndex("CustomerId")));
				s.setSubscriberId(cursor.getInt(cursor.getColumnIndex("SubscriberId")));

				scheduleRefresh(s);
			} else {
				SdkConfig.signonFlag = 0;
				SdkConfig.loginAccount = null;
				return;
			}
		} catch (Exception e1) {
			return;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		Logger.info(SdkConfig.TAG, "getToken ::1!!!");
		// Result code 0 is the only value set above, so reaching here always gives flag 1.
		SdkConfig.signonFlag = s.getResultCode() == 0 ? 1 : 0;
		SdkConfig.loginAccount = s;
		if(SdkConfig.accountChangeListener != null){
			SdkConfig.accountChangeListener.onAccountChange("TokenManager change!!");
		}
        try {
            // Removing before sending coalesces repeated sign-ins into one customer-info reload.
            if(SdkConfig.signonFlag == 1){
                handler.removeMessages(102);
                handler.sendEmptyMessageDelayed(102,200);
            }else {
                SdkConfig.customerInfo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }catch(NoClassDefFoundError e){
            Log.e("getCustomerInfo", "NoClassDefFoundError", e);
        } catch (Throwable e) {
            Log.e("getCustomerInfo", "CEXX Throw", e);
        }
	}
	
	/**
	 * Without force, returns early when cached info has both a nickname and a picture URL.
	 * Otherwise cancels a pending 102 and calls getUserInfo up to three times back to back,
	 * keeping the first result with resultCode 0; each failure clears customerInfo, so three
	 * failures leave it null.
	 */
	public static void refreshCustomerInfo(boolean force) {
		Logger.info(SdkConfig.TAG, "getCustomerInfo ::0!!!,"+force);
		if (!force && SdkConfig.customerInfo != null && !TextUtils.isEmpty(SdkConfig.customerInfo.nickName) && !TextUtils.isEmpty(SdkConfig.customerInfo.customerPicUrl)) {
			Logger.info(SdkConfig.TAG, "getCustomerInfo ::-1!!!");
			return;
		}
		handler.removeMessages(102);
		for(int i=0;i<3;i++){
			UserInfo ss = PayApiClient.getInstance().getUserInfo();
			if(ss != null && ss.resultCode == 0){
				Logger.debug(SdkConfig.TAG, "getCustomerInfo :" + ss);
				SdkConfig.customerInfo = ss;
				Logger.info(SdkConfig.TAG, "getCustomerInfo ::1!!!");
				return;
			}else{
				SdkConfig.customerInfo = null;
			}
		}
		Logger.info(SdkConfig.TAG, "getCustomerInfo ::2!!!");
	}

	/**
	 * Worked example: a ValidTime of 7200 gives 7200 × 1000 × 9 / 10 = 6,480,000 ms, a reload
	 * after 108 minutes; the long math avoids int overflow.
	 */
	private static void scheduleRefresh(TokenInfo info) {
		handler.removeMessages(101);
		// refresh when 90% of the token's valid time has passed
		handler.sendEmptyMessageDelayed(101, info.getValidTime() * 1000L * 9L / 10L); 
	}
	
	/**
	 * Drops every pending 101 and 102 message; work already handed to BackgroundTask still runs.
	 */
	public static void cancelPending(){
		handler.removeCallbacksAndMessages(null);
	}
}
