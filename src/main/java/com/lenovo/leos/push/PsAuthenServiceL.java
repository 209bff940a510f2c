/*
 * Handles sign-in for push features. It reports the stored login state and fetches a per-project
 * token string, either synchronously or on a background thread. When the user is offline, it can
 * show a login dialog built in code from another package's resources. Login state, account type
 * and user name come from PsPushUserData; token fetches and login go through PsUserServerToolkitL.
 * Each fetch and login path writes a code into the static mErrorCode and turns it into a message
 * in mErrorString through setErrorString, and getLastError and getLastErrorString later return
 * those shared values, whichever call wrote them last.
 */
package com.lenovo.leos.push;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.stv.payment.utils.ToastHelper;

import java.util.Iterator;
import java.util.List;

public class PsAuthenServiceL {

	/**
	 * Values returned by getStatus: offline when the stored login flag is missing or zero, online
	 * otherwise.
	 */
	public static final int LENOVOUSER_OFFLINE = 1;
	public static final int LENOVOUSER_ONLINE = 2;
	public static final String ACCOUNT_EMAIL = "email";
	public static final String ACCOUNT_MSISDN = "msisdn";
	/**
	 * Packages whose resources supply dialog strings and drawables by name; getPackageName prefers
	 * LENOVO_USER when it is installed and falls back to PUSH_ENGINE.
	 */
	private static final String LENOVO_USER = "com.lenovo.leos.pushsetting";
	private static final String PUSH_ENGINE = "com.lenovo.leos.pushengine";
	/**
	 * Fixed view IDs so the setNextFocus*Id calls can link the dialog's views for key-driven focus
	 * movement; they must stay distinct from each other within the dialog.
	 */
	private static final int LoginBtnID = 1000;
	private static final int RegisterBtnID = 1001;
	private static final int ForgetPWDLayoutID = 1002;
	private static final int UsernameLayoutID = 1003;
	private static final int UsernameEditID = 1004;
	private static final int PasswordLayoutID  = 1005;
	private static final int PasswordEditID  = 1006;
	private static final int UsernameErrorImageID = 1007;
	private static final int UsernameErrorTextID = 1008;
	private static final int PasswordErrorImageID=1009;
	private static final int PasswordErrorTextID=1010;
	/**
	 * Last message text, written only by setErrorString and read by getLastErrorString; being
	 * static, it is shared by every call and thread and is null until setErrorString first
	 * succeeds.
	 */
	private static String mErrorString;
	
	private static final String TAG = "RK_PUSHSDK";
	
	/**
	 * Result callback for the async fetches, the login dialog and verifyUserPasswd; msg depends on
	 * the path: the raw server string, "USS-0202" when offline, an empty string, the mapped error
	 * message, or "cancel".
	 */
	public interface OnAuthenListener {

		/**
		 * Called on the caller's thread for the offline shortcut but on a worker thread after a
		 * fetch, so implementations that touch views must move that work to the UI thread
		 * themselves.
		 */
		void onFinished(boolean success, String msg);
	}
	
	/**
	 * Reads the stored IsLogon flag; null or an integer value of zero means offline, any other
	 * integer means online, so "1" gives LENOVOUSER_ONLINE. A non-numeric value makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public static int getStatus(Context context) {

		String isLogon = PsPushUserData.getValue(context, "LenovoUser", "IsLogon");
		Log.i(TAG,"isLogon: "+ isLogon);
		if (isLogon == null || Integer.valueOf(isLogon) == 0){
			return LENOVOUSER_OFFLINE;
		}
		return LENOVOUSER_ONLINE;
	}
	/**
	 * Returns the stored AccountType value unchanged, from the same store and group that hold
	 * IsLogon.
	 */
	public static String getType(Context context){
					
		return PsPushUserData.getValue(context, "LenovoUser", "AccountType");			
	}
	/**
	 * Returns the stored UserName value unchanged; the login dialog instead pre-fills from the
	 * DataCache group.
	 */
	public static String getUserName(Context context){
		
		return PsPushUserData.getValue(context, "LenovoUser", "UserName");			
	}

	
	// Blocks the calling thread; do not call it on the UI thread.
	public static String getStData(final Context context, final String project) {
		
		// Unlike the callback overloads, this does not check the login flag first; the toolkit
		// result is treated as an error when it starts with USS and as the token otherwise.
		String result = PsUserServerToolkitL.getStData(context, project);
		// The prefix test ignores case, so "uss" counts too; error replies keep the text from
		// index 5 on, so "USS-0202" gives "202", which setErrorString maps to psauthen_error2.
		// substring(0, 3) needs at least three characters or it throws.
		if (result.substring(0, 3).equalsIgnoreCase("USS")) {
			mErrorCode = result.substring(5);
			setErrorString(context);
			return null;
		}
		// Success clears the code, but setErrorString still runs; an empty code falls to its
		// default branch, so mErrorString then holds the psauthen_error8 text.
		mErrorCode = "";
		setErrorString(context);
		return result;
	}
	
	/**
	 * Same as the two-argument form, except that IsUserAction true fetches through newStData
	 * instead of getStData; null still signals an error whose code getLastError returns.
	 */
	public static String getStData(final Context context, final String project,final boolean IsUserAction) {
		String result = "";
		if(!IsUserAction){
			result = PsUserServerToolkitL.getStData(context, project);
		}else{
			result = PsUserServerToolkitL.newStData(context, project);			
		}
		if (result.substring(0, 3).equalsIgnoreCase("USS")) {
			mErrorCode = result.substring(5);
			setErrorString(context);
			return null;
		}
		mErrorCode = "";
		setErrorString(context);
		return result;
	}

	/**
	 * When offline it calls back at once on the calling thread with false and "USS-0202", without
	 * touching mErrorCode; otherwise it fetches on a new thread and calls back from that thread.
	 */
	public static void getStData(final Context context, final String project, final OnAuthenListener callback) {

		String isLogon = PsPushUserData.getValue(context, "LenovoUser", "IsLogon");
		if (isLogon == null || Integer.valueOf(isLogon) == 0) {
			callback.onFinished(false, "USS-0202");
			return;
		}

		// The worker writes mErrorCode and mErrorString before calling back, so the listener can
		// read getLastError or getLastErrorString inside onFinished; on failure msg is the full
		// server string, not the trimmed code.
		new Thread() {
			@Override
			public void run() {
				String result = PsUserServerToolkitL.getStData(context, project);
				if (result.substring(0, 3).equalsIgnoreCase("USS")) {
					mErrorCode = result.substring(5);
					setErrorString(context);
					callback.onFinished(false, result);
				} else {
					mErrorCode = "";
					setErrorString(context);
					callback.onFinished(true, result);
				}
			}}.start();
	}
	/**
	 * Like the callback getStData, but an offline user gets the login dialog instead of an
	 * immediate failure. The listener then hears only from the dialog's login flow, and not at all
	 * if the dialog's resources cannot be loaded or the user leaves without logging in.
	 */
	public static void getStDataDialog(final Context context, final String project, final OnAuthenListener callback) {

		String isLogon = PsPushUserData.getValue(context, "LenovoUser", "IsLogon");
		if (isLogon == null || Integer.valueOf(isLogon) == 0){
			showLoginRegisterDialog(context,project,callback);
			return;
		}

		new Thread() {
			@Override
			public void run() {
				String result = PsUserServerToolkitL.getStData(context, project);
				if (result.substring(0, 3).equalsIgnoreCase("USS")) {
					mErrorCode = result.substring(5);
					setErrorString(context);
					callback.onFinished(false, result);
				} else {
					mErrorCode = "";
					setErrorString(context);
					callback.onFinished(true, result);
				}
			}}.start();
	}
	/**
	 * Callback form with the IsUserAction choice between getStData and newStData; the offline
	 * check and threading match the three-argument overload.
	 */
	public static void getStData(final Context context, final String project, final OnAuthenListener callback,final boolean IsUserAction) {

		String isLogon = PsPushUserData.getValue(context, "LenovoUser", "IsLogon");
		if (isLogon == null || Integer.valueOf(isLogon) == 0) {
			callback.onFinished(false, "USS-0202");
			return;
		}

		new Thread() {
			@Override
			public void run() {
				String result = "";
				if(!IsUserAction){
					result = PsUserServerToolkitL.getStData(context, project);
				}else{
					result = PsUserServerToolkitL.newStData(context, project);			
				}
				if (result.substring(0, 3).equalsIgnoreCase("USS")) {
					mErrorCode = result.substring(5);
					setErrorString(context);
					callback.onFinished(false, result);
				} else {
					mErrorCode = "";
					setErrorString(context);
					callback.onFinished(true, result);
				}
			}}.start();
	}
	/**
	 * Dialog form with the IsUserAction choice; a user who logs in through the dialog gets the
	 * token from getStData, because showLoginRegisterDialog is not passed IsUserAction.
	 */
	public static void getStDataDialog(final Context context, final String project, final OnAuthenListener callback,final boolean IsUserAction) {

		String isLogon = PsPushUserData.getValue(context, "LenovoUser", "IsLogon");
		if (isLogon == null || Integer.valueOf(isLogon) == 0){ 
			showLoginRegisterDialog(context,project,callback);
			return;
		}

		new Thread() {
			@Override
			public void run() {
				String result = "";
				if(!IsUserAction){
					result = PsUserServerToolkitL.getStData(context, project);
				}else{
					result = PsUserServerToolkitL.newStData(context, project);			
				}
				if (result.substring(0, 3).equalsIgnoreCase("USS")) {
					mErrorCode = result.substring(5);
					setErrorString(context);
					callback.onFinished(false, result);
				} else {
					mErrorCode = "";
					setErrorString(context);
					callback.onFinished(true, result);
				}
			}}.start();
	}
	
	/**
	 * Builds the login screen in code as a fixed 1046 by 726 pixel panel with a heading, two hint
	 * lines, username and password boxes, a forgot-password row and login and register buttons,
	 * then shows it in a plain Dialog. If the PUSH_ENGINE resources cannot be loaded, it prints
	 * the stack trace and returns without showing anything or calling back. It creates and shows
	 * views directly, so it must run on a thread with a Looper, normally the UI thread.
	 */
	public static void showLoginRegisterDialog(final Context context, final String project,final OnAuthenListener callback) {
		Resources r = null;
		// packageName is assigned only here and never taken from getPackageName, so this dialog
		// always uses PUSH_ENGINE resources.
		String packageName = PUSH_ENGINE;
		try {
			PackageManager pm = context.getPackageManager();
			r = pm.getResourcesForApplication(PUSH_ENGINE);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Copied into a final local so the anonymous listeners below can capture it.
		final Resources res = r;
		LinearLayout.LayoutParams LayoutParams = null;
		// Root panel; every row below is added to it top to bottom, in the order of the addView
		// calls.
		final LinearLayout mainlayout = new LinearLayout(context);
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		// getIdentifier with a full "package:type/name" string needs no separate type or package
		// arguments, hence the two nulls; an unknown name yields 0, and getDrawable then throws
		// Resources.NotFoundException.
		Drawable drawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogbg", null, null));
		
		mainlayout.setBackgroundDrawable(drawable);
		// Sizes here and throughout are raw pixels, not density-independent units, so the panel
		// keeps the same pixel size at every screen density.
		mainlayout.setLayoutParams(new LinearLayout.LayoutParams(1046, 726));
		
		//main 1 Layout
		LinearLayout layout1 = new LinearLayout(context);
		// First row: three text pieces side by side, the middle one at 72 px against 30 px for the
		// other two.
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		//main 1 Layout content
		TextView PleaseText = new TextView(context);
		// Strings are looked up by name in the other package, so a renamed or missing resource
		// there fails at run time, not at compile time.
		String text = res.getString(res.getIdentifier(packageName+":string/psauthen_please", null, null));
		PleaseText.setText(text);
		PleaseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0F);
		PleaseText.setTextColor(0xFFBBBBBB);
		layout1.addView(PleaseText);
		//main 1 Layout content
		TextView LoginText = new TextView(context);
		text = res.getString(res.getIdentifier(packageName+":string/psauthen_login", null, null));
		LoginText.setText(text);
		LoginText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 72.0F);
		LoginText.setTextColor(0xFFBBBBBB);
		layout1.addView(LoginText);
		//main 1 Layout content		
		TextView Text = new TextView(context);
		text = res.getString(res.getIdentifier(packageName+":string/psauthen_lenovoaccount", null, null));
		Text.setText(text);
		Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0F);
		Text.setTextColor(0xFFBBBBBB);
		layout1.addView(Text);
		//main 1 Layout LayoutParams
		LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 82);
		LayoutParams.leftMargin = 83;
		// The left margin of 83 recurs on each text row so they line up.
		LayoutParams.topMargin =70;
		mainlayout.addView(layout1,LayoutParams);
		
		
		//text 0
		LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 70);
		LayoutParams.leftMargin = 83;
		LayoutParams.topMargin = 10;
		TextView textLoginTips = new TextView(context);
		text = res.getString(res.getIdentifier(packageName+":string/psauthen_text", null, null));
		textLoginTips.setText(text);
		textLoginTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0F);
		textLoginTips.setTextColor(0xFFBBBBBB);
		mainlayout.addView(textLoginTips,LayoutParams);
		
		//text 1
		LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams.leftMargin = 83;
		LayoutParams.topMargin = 10;
		TextView textLoginTips1 = new TextView(context);
		text = res.getString(res.getIdentifier(packageName+":string/psauthen_text1", null, null));
		textLoginTips1.setText(text);
		textLoginTips1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35.0F);
		textLoginTips1.setTextColor(0xFFBBBBBB);
		mainlayout.addView(textLoginTips1,LayoutParams);
		
		//edit 1
		CFrameLayout usernamelayout = new CFrameLayout(context);
        // The wrapper frame, not the edit box, is the focus stop in the chain: left and right
        // point back to itself so sideways keys stay put, and down goes to the password frame.
        usernamelayout.setFocusableInTouchMode(true);
        usernamelayout.setFocusable(true);
        usernamelayout.setClickable(true);
		usernamelayout.setId(UsernameLayoutID);
		usernamelayout.setNextFocusLeftId(UsernameLayoutID);
		usernamelayout.setNextFocusRightId(UsernameLayoutID);
		usernamelayout.setNextFocusDownId(PasswordLayoutID);
		LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 81 rather than the 83 used for text rows, so the framed box starts two pixels further
		// left.
		LayoutParams.leftMargin = 81;
		//
		//  username edit 
		//
		final CEditText usernameEditText = new CEditText(context);
		usernameEditText.setFocusableInTouchMode(true);
		usernameEditText.setInputType(289);
		Drawable textdrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtext1", null, null));
		usernameEditText.setBackgroundDrawable(textdrawable);
		usernameEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		usernameEditText.setPadding(15, 0, 15, 0);
		usernameEditText.setTextColor(Color.BLACK);
		usernameEditText.setTextSize(35.0F);
		usernameEditText.setId(UsernameEditID);
		usernameEditText.setNextFocusRightId(UsernameEditID);
		usernameEditText.setNextFocusDownId(PasswordLayoutID);
		// Kept final so the box's focus listener can restore the hint after clearing it on focus.
		final String hintStr = res.getString(res.getIdentifier(packageName+":string/lenovodialog_accountTips", null, null));
		usernameEditText.setHint(hintStr);
		// Pre-fills the name cached under the DataCache group.
		String username = PsPushUserData.getValue(context, "DataCache", "UserName");
		usernameEditText.setText(username);
		// The edit box is 880 px wide inside the frame; the error icon added below is stacked on
		// its right end by the frame.
		usernamelayout.addView(usernameEditText, new LinearLayout.LayoutParams(880, LayoutParams.WRAP_CONTENT));
		// Clicking the frame hands focus to the box and puts the cursor after the last character.
		usernamelayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	usernameEditText.requestFocus();
            	usernameEditText.setSelection(usernameEditText.getText().toString().length());	
            }
        });
		// A key with code 208 on the frame does the same as a click and is consumed; other keys go
		// on to default handling.
		usernamelayout.setOnKeyListener(new View.OnKeyListener(){
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode==208){
					usernameEditText.requestFocus();
					usernameEditText.setSelection(usernameEditText.getText().toString().length());
					return true;
				}else{
					return false;
				}
			}});
		// While the frame holds focus, the box shows the dialogtext2 background, and it returns to
		// dialogtext1 when the frame loses focus.
		usernamelayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	// The drawable is looked up again on every focus change rather than kept.
                	Drawable focusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtext2", null, null));
                	usernameEditText.setBackgroundDrawable(focusDrawable);
                } else {
                	Drawable unfocusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtext1", null, null));
                	usernameEditText.setBackgroundDrawable(unfocusDrawable);
                }
            }
        });
		//usernameEdit error 
		final ImageView usernameErrorImage =  new ImageView(context);
		// The error icon starts INVISIBLE rather than GONE, so it keeps its space and showing it
		// does not shift anything.
		usernameErrorImage.setImageDrawable(res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtexterror", null, null)));
		usernameErrorImage.setId(UsernameErrorImageID);
		usernameErrorImage.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams usernameErrorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		usernameErrorParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		usernameErrorParams.rightMargin = 10;
		usernamelayout.addView(usernameErrorImage,usernameErrorParams);
		mainlayout.addView(usernamelayout,LayoutParams);
		//usernameEdit tips
		final TextView usernameTipsText = new TextView(context);
		// Placeholder text; every path that makes this view visible sets a resource string first.
		usernameTipsText.setText("usrname error");
		usernameTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0F);
		usernameTipsText.setTextColor(0xFF0A4447);		
		usernameTipsText.setVisibility(View.INVISIBLE);
		usernameTipsText.setId(UsernameErrorTextID);
		LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Right-aligned under the box, 85 px from the panel's right edge.
		LayoutParams.gravity = Gravity.RIGHT;
		LayoutParams.topMargin = 5;
		LayoutParams.rightMargin = 85;
		mainlayout.addView(usernameTipsText,LayoutParams);
		
		
		// Focusing the box clears the hint and hides any username error. Leaving it restores the
		// hint and validates: an empty name shows lenovodialog_not_null, and a name failing
		// CommUtils.checkLenovoUsernameFormat shows lenovodialog_input_emailOrPhone. A valid name
		// changes nothing, since focus gain had already hidden the error.
		usernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	Drawable focusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtext2", null, null));
                    v.setBackgroundDrawable(focusDrawable);
                    usernameEditText.setHint("");
                    if(usernameErrorImage.getVisibility()==View.VISIBLE){
                    	usernameErrorImage.setVisibility(View.INVISIBLE);
                    }
                    if(usernameTipsText.getVisibility()==View.VISIBLE){
                    	usernameTipsText.setVisibility(View.INVISIBLE);
                    }
                } else {
                	Drawable unfocusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtext1", null, null));
                	v.setBackgroundDrawable(unfocusDrawable);
                	usernameEditText.setHint(hintStr);
                	// Trimmed here, so a name of only spaces counts as empty; the login button
                	// reads the untrimmed text instead.
                	String name = usernameEditText.getText().toString().trim();
                	if (name.equals("")) {

                		String text = res.getString(res.getIdentifier(packageName+":string/lenovodialog_not_null", null, null));
                		usernameTipsText.setText(text);
                		if(usernameErrorImage.getVisibility()==View.INVISIBLE){
                        	usernameErrorImage.setVisibility(View.VISIBLE);
                        }
                        if(usernameTipsText.getVisibility()==View.INVISIBLE){
                        	usernameTipsText.setVisibility(View.VISIBLE);
                        }
                	} else {
                		boolean format = CommUtils.checkLenovoUsernameFormat(name);
                		if (!format) {
                			String text = res.getString(res.getIdentifier(packageName+":string/lenovodialog_input_emailOrPhone", null, null));
                    		usernameTipsText.setText(text);
                    		if(usernameErrorImage.getVisibility()==View.INVISIBLE){
                            	usernameErrorImage.setVisibility(View.VISIBLE);
                            }
                            if(usernameTipsText.getVisibility()==View.INVISIBLE){
                            	usernameTipsText.setVisibility(View.VISIBLE);
                            }
                		}
                		
                	}
                }
            }
        });
		
		
		//text 2
		LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams.leftMargin = 83;
		LayoutParams.topMargin = 20;
		TextView textLoginTips2 = new TextView(context);
		text = res.getString(res.getIdentifier(packageName+":string/psauthen_text2", null, null));
		textLoginTips2.setText(text);
		textLoginTips2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35.0F);
		textLoginTips2.setTextColor(0xFFBBBBBB);
		mainlayout.addView(textLoginTips2,LayoutParams);

		
		//edit 2
		CFrameLayout passwdlayout = new CFrameLayout(context);
        // Password frame: up returns to the username frame, down goes to the forgot-password row,
        // and sideways keys stay in place as on the username frame.
        passwdlayout.setFocusableInTouchMode(true);
        passwdlayout.setFocusable(true);
        passwdlayout.setClickable(true);
		passwdlayout.setId(PasswordLayoutID);
		passwdlayout.setNextFocusLeftId(PasswordLayoutID);
		passwdlayout.setNextFocusRightId(PasswordLayoutID);
		passwdlayout.setNextFocusDownId(ForgetPWDLayoutID);
		passwdlayout.setNextFocusUpId(UsernameLayoutID);
		//
		//  password edit 
		//	
		final CEditText passwdEdit = new CEditText(context);
		passwdEdit.setFocusableInTouchMode(true);
        passwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwdEdit.setTextColor(Color.BLACK);
        passwdEdit.setTextSize(35.0F);
        passwdEdit.setId(PasswordEditID);
        passwdEdit.setNextFocusRightId(PasswordEditID);
        passwdEdit.setNextFocusUpId(UsernameLayoutID);
        passwdEdit.setInputType(385);
        passwdEdit.setBackgroundDrawable(res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtext1", null, null)));
        // Registered here because it needs passwdEdit: the Next action on the username keyboard
        // moves focus to the password box. It returns true for every action, so other actions are
        // consumed without effect.
        usernameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) { // Next keyboard key
					passwdEdit.requestFocus();
				}
				return true;
			}
        });
        passwdlayout.addView(passwdEdit, new LinearLayout.LayoutParams(880, LayoutParams.WRAP_CONTENT));
        
        //passwdEdit error
        final ImageView passwdErrorImage=new ImageView(context);
		// Password error icon, placed like the username one at the frame's right end.
		passwdErrorImage.setImageDrawable(res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtexterror", null, null)));
		passwdErrorImage.setId(PasswordErrorImageID);
		passwdErrorImage.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams passwdErrorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		passwdErrorParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		passwdErrorParams.rightMargin = 10;
		passwdlayout.addView(passwdErrorImage,passwdErrorParams);
        
        // Click and the 208 key move focus into the password box with the cursor at the end, as on
        // the username frame.
        passwdlayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	passwdEdit.requestFocus();
            	passwdEdit.setSelection(passwdEdit.getText().toString().length());
            }
        });
        passwdlayout.setOnKeyListener(new View.OnKeyListener(){
	 		public boolean onKey(View v, int keyCode, KeyEvent event) {
	 			if(keyCode==208){
	 			passwdEdit.requestFocus();
	 			passwdEdit.setSelection(passwdEdit.getText().toString().length());
	 				return true;
	 			}else{
	 				
	 				return false;			}
	 		}});
        // Mirrors the username frame's background swap, for the password box.
        passwdlayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	Drawable focusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtext2", null, null));
                    passwdEdit.setBackgroundDrawable(focusDrawable);
                } else {
                	Drawable unfocusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtext1", null, null));
                	passwdEdit.setBackgroundDrawable(unfocusDrawable);
                }
            }
        });
        LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams.leftMargin = 81;
        mainlayout.addView(passwdlayout,LayoutParams);
		
		//error tips

		final TextView passwdErrorText = new TextView(context);
		// Placeholder that is replaced before it is ever shown, as with the username tip.
		passwdErrorText.setText("password error");
		passwdErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0F);
		passwdErrorText.setTextColor(0xFF0A4447);		
		passwdErrorText.setVisibility(View.INVISIBLE);
		passwdErrorText.setId(PasswordErrorTextID);
		LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams.gravity = Gravity.RIGHT;
		LayoutParams.topMargin = 5;
		LayoutParams.rightMargin = 85;
		mainlayout.addView(passwdErrorText,LayoutParams);
		
		// Focus gain hides the password error. Focus loss checks the raw text without trimming, so
		// spaces count toward its length: empty gives lenovodialog_not_null, and a failed
		// CommUtils.checkLenovoPasswordFormat gives lenovodialog_input_4_20_char.
		passwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	Drawable focusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtext2", null, null));
                    v.setBackgroundDrawable(focusDrawable);
                    if(passwdErrorImage.getVisibility()==View.VISIBLE){
                    	passwdErrorImage.setVisibility(View.INVISIBLE);
                    }
                    if(passwdErrorText.getVisibility()==View.VISIBLE){
                    	passwdErrorText.setVisibility(View.INVISIBLE);
                    }
                } else {
                	Drawable unfocusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogtext1", null, null));
                	v.setBackgroundDrawable(unfocusDrawable);
                	String pwd = passwdEdit.getText().toString();
                	
                	if (pwd.equals("")) {

                		String text = res.getString(res.getIdentifier(packageName+":string/lenovodialog_not_null", null, null));
                		passwdErrorText.setText(text);
                		if(passwdErrorImage.getVisibility()==View.INVISIBLE){
                        	passwdErrorImage.setVisibility(View.VISIBLE);
                        }
                        if(passwdErrorText.getVisibility()==View.INVISIBLE){
                        	passwdErrorText.setVisibility(View.VISIBLE);
                        }
                	} else {
                		boolean format = CommUtils.checkLenovoPasswordFormat(pwd);
                		if (!format) {
                			String text = res.getString(res.getIdentifier(packageName+":string/lenovodialog_input_4_20_char", null, null));
                    		passwdErrorText.setText(text);
                    		if(passwdErrorImage.getVisibility()==View.INVISIBLE){
                            	passwdErrorImage.setVisibility(View.VISIBLE);
                            }
                            if(passwdErrorText.getVisibility()==View.INVISIBLE){
                            	passwdErrorText.setVisibility(View.VISIBLE);
                            }
                		}
                		
                	}
                }
            }
        });        

		//ForgetPasswd
		final CLinearLayout forgetPasswdLayout = new CLinearLayout(context);
		// The forgot-password row is a focus stop with its text and an underline image stacked
		// vertically; only its up link is set, to the password frame.
		forgetPasswdLayout.setFocusableInTouchMode(true);
		forgetPasswdLayout.setOrientation(LinearLayout.VERTICAL);
        forgetPasswdLayout.setFocusable(true);
        forgetPasswdLayout.setClickable(true);
		forgetPasswdLayout.setId(ForgetPWDLayoutID);
		forgetPasswdLayout.setNextFocusUpId(PasswordLayoutID);
		LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Large left margins, 814 for the text and 835 for the underline, push the row's contents
		// toward the right side of the panel.
		LayoutParams.leftMargin = 814;
		TextView forgetPasswdText = new TextView(context);
		text = res.getString(res.getIdentifier(packageName+":string/psauthen_text6", null, null));
		forgetPasswdText.setText(text);
		forgetPasswdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35.0F);
		forgetPasswdText.setTextColor(0xFFBBBBBB);
		forgetPasswdLayout.addView(forgetPasswdText,LayoutParams);
		
		
		LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams.leftMargin = 835;
		final ImageView forgetPasswordLineImage=new ImageView(context) ;
		forgetPasswordLineImage.setImageDrawable(res.getDrawable(res.getIdentifier(packageName+":drawable/dialogline", null, null)));
		forgetPasswordLineImage.setVisibility(View.INVISIBLE);
		forgetPasswdLayout.addView(forgetPasswordLineImage,LayoutParams);
		// The underline shows only while the row holds focus, which acts as the row's focus
		// highlight.
		forgetPasswdLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	forgetPasswordLineImage.setVisibility(View.VISIBLE);
                } else {
                	forgetPasswordLineImage.setVisibility(View.INVISIBLE);
                }
            }
        });
		// Sends a broadcast with a fixed action and leaves the dialog open; any response is up to
		// receivers registered for that action.
		forgetPasswdLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
        			Intent intent = new Intent("lenovo.intent.action.ACCOUNT_FIND_PASSWORD");
        			context.sendBroadcast(intent);
                }
        });
		
		
		LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams.bottomMargin = 5;
		mainlayout.addView(forgetPasswdLayout,LayoutParams);
		// Links the password box down to the forgot-password row, matching the frame's own down
		// link.
		passwdEdit.setNextFocusDownId(ForgetPWDLayoutID);
		// Created before the login button so its click listener can dismiss it after a successful
		// login.
		final Dialog dialog = new Dialog(context);
		final LinearLayout buttonLayout=new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams.leftMargin = 23;
		LayoutParams.rightMargin = 23;
		LayoutParams.bottomMargin = 20;
		// Width 0 with weight 1 splits the row evenly between the two buttons, each 110 px high.
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(0, 110, 1);
		final CButton loginBtn = new CButton(context);
		loginBtn.setFocusableInTouchMode(true);
		text = res.getString(res.getIdentifier(packageName+":string/psauthen_text3", null, null));
		loginBtn.setText(text);
		loginBtn.setTextSize(40.0F);
		loginBtn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		loginBtn.setPadding(60, 0, 0, 0);
		loginBtn.setTextColor(0xFFBBBBBB);
        loginBtn.setId(LoginBtnID);
        loginBtn.setBackgroundDrawable(res.getDrawable(res.getIdentifier(packageName+":drawable/dialogbtn1", null, null)));
        // Extra references to the two tip views, passed to the click listener; they point to the
        // same objects.
        final TextView usernameErrorTextCopy= usernameTipsText;
        final TextView passwdErrorTextCopy= passwdErrorText;
        // Login validation and the server call live in MyCustomOnClickListener, which gets
        // everything it needs through its constructor.
        loginBtn.setOnClickListener(new PsAuthenServiceL.MyCustomOnClickListener(usernameErrorTextCopy,passwdErrorTextCopy,context,res,usernameEditText,passwdEdit,callback,project, dialog));
        // Gaining focus turns the text black with the dialogbtn2 background; losing it restores
        // the grey text and dialogbtn1.
        loginBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	loginBtn.setTextColor(Color.BLACK);
                	Drawable focusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogbtn2", null, null));
                    v.setBackgroundDrawable(focusDrawable);
                } else {
                	loginBtn.setTextColor(0xFFBBBBBB);
                	Drawable unFocusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogbtn1", null, null));
                	v.setBackgroundDrawable(unFocusDrawable);
                }
            }
        });

		buttonLayout.addView(loginBtn,buttonLayoutParams);
		final CButton registerBtn = new CButton(context);
		registerBtn.setFocusableInTouchMode(true);
		text = res.getString(res.getIdentifier(packageName+":string/psauthen_text4", null, null));
		registerBtn.setText(text);
		registerBtn.setId(RegisterBtnID);
		registerBtn.setTextSize(40.0F);
        registerBtn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        registerBtn.setPadding(60, 0, 0, 0);
        registerBtn.setTextColor(0xFFBBBBBB);
        // Only the register button's up link is set; the login button has no explicit links and
        // relies on the framework's default focus search.
        registerBtn.setNextFocusUpId(ForgetPWDLayoutID);
        registerBtn.setBackgroundDrawable(res.getDrawable(res.getIdentifier(packageName+":drawable/dialogbtn3", null, null)));
        // Like the forgot-password row, registration is handed off by broadcast, and the dialog
        // stays open.
        registerBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

			Intent intent = new Intent("lenovo.intent.action.ACCOUNT_REGISTER");
			context.sendBroadcast(intent);
                }
        });
        registerBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	registerBtn.setTextColor(Color.BLACK);
                	Drawable focusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogbtn4", null, null));
                    v.setBackgroundDrawable(focusDrawable);
                } else {
                	registerBtn.setTextColor(0xFFBBBBBB);
                	Drawable unFocusDrawable = res.getDrawable(res.getIdentifier(packageName+":drawable/dialogbtn3", null, null));
                	v.setBackgroundDrawable(unFocusDrawable);
                }
            }
        });
		buttonLayout.addView(registerBtn,buttonLayoutParams);
		mainlayout.addView(buttonLayout,LayoutParams);
		
		// show() runs before the content is attached; the window background is then set to colour
		// 0, fully transparent, so only the dialogbg drawable frames the panel.
		dialog.show();
		
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The panel is added with the same 1046 by 726 pixel size that was set on mainlayout.
		dialog.addContentView(mainlayout, new LinearLayout.LayoutParams(1046, 726));
	}
	
	/**
	 * Login button handler: checks the network, then whether either field is empty, then the
	 * format of each field, stopping at the first failure with a tip under that field. It then
	 * logs in through PsUserServerToolkitL.login and, on success, fetches the token on a new
	 * thread.
	 */
	private static class MyCustomOnClickListener implements View.OnClickListener{
		public CEditText usernameEditCopy;
		public CEditText passwordEditCopy;
		PsAuthenServiceL.OnAuthenListener CallbackCopy;
		public Context ContextCopy;
		public Resources ResCopy;
		public String ProjectCopy;
		public TextView usernameErrorTextCopy;
		public TextView passwordErrorTextCopy;
		public Dialog dialogCopy;
		/**
		 * Stores the references as given; a null dialog makes a successful login stop before the
		 * token fetch.
		 */
		public MyCustomOnClickListener(TextView usernameErrorTextCopy,TextView passwordErrorTextCopy,Context context,Resources res,CEditText usernameEdit,CEditText passwordEdit, OnAuthenListener callback,String project,Dialog dialog){
			 super();
				this.usernameErrorTextCopy=usernameErrorTextCopy;
				this.passwordErrorTextCopy=passwordErrorTextCopy;
				this.ContextCopy=context;
				this.ResCopy=res;
				this.usernameEditCopy=usernameEdit;
				this.passwordEditCopy=passwordEdit;
				this.CallbackCopy=callback;
				this.ProjectCopy=project;
				this.dialogCopy=dialog;
		}
		public void onClick(View v) {
				// Without a network only a toast appears; the callback is not called and the
				// dialog stays open.
				if (!CommUtils.checkNetwork(ContextCopy)) {
					String text = ResCopy.getString(ResCopy.getIdentifier(PUSH_ENGINE+":string/psauthen_text8", null, null));
					ToastHelper.showToast(ContextCopy, text);
					return;
				}
				// Untrimmed text, so a name of spaces passes the empty check and then meets the
				// format check.
				final String username = usernameEditCopy.getText().toString();
				final String password = passwordEditCopy.getText().toString();
				// The checks run in a fixed order (empty name, empty password, name format,
				// password format) and only the first failure is shown. The tip text is made
				// visible, but the error icons are not.
				if (username.equals("")) {
					String text = ResCopy.getString(ResCopy.getIdentifier(PUSH_ENGINE+":string/lenovodialog_username_null", null, null));
					usernameErrorTextCopy.setText(text);
	            	usernameErrorTextCopy.setVisibility(View.VISIBLE);
					return;
				}
				if (password.equals("")) {
					String text = ResCopy.getString(ResCopy.getIdentifier(PUSH_ENGINE+":string/lenovodialog_password_null", null, null));
					passwordErrorTextCopy.setText(text);
	            	passwordErrorTextCopy.setVisibility(View.VISIBLE);
					return;
				}
				if(!CommUtils.checkLenovoUsernameFormat(username)){
					String text = ResCopy.getString(ResCopy.getIdentifier(PUSH_ENGINE+":string/lenovodialog_input_emailOrPhone", null, null));
					usernameErrorTextCopy.setText(text);
	            	usernameErrorTextCopy.setVisibility(View.VISIBLE);
					return;
				}
				if(!CommUtils.checkLenovoPasswordFormat(password)){
					String text = ResCopy.getString(ResCopy.getIdentifier(PUSH_ENGINE+":string/lenovodialog_input_4_20_char", null, null));
					passwordErrorTextCopy.setText(text);
	            	passwordErrorTextCopy.setVisibility(View.VISIBLE);
					return;
				}
					// The result carries a code string: "200" means success, "202" gets its own
					// toast, and any other code or a null result is mapped into mErrorCode before
					// the callback.
					PsUserServerToolkitL.login(ContextCopy, username, password, new LoginOnListener() {

						public void onFinished(PushResult result) {

							// result is tested for null in each branch before getCode is called on
							// it.
							if (result != null && result.getCode().equalsIgnoreCase("200")) {
								// login success
								String text = ResCopy.getString(ResCopy.getIdentifier(PUSH_ENGINE+":string/lenovo_login_success", null, null));
								ToastHelper.showToast(ContextCopy, text);
								// With no callback, the success path ends after the toast and
								// leaves the dialog showing.
								if(CallbackCopy==null){
									return;
								}
								if (dialogCopy != null) {
									dialogCopy.dismiss();
								} else {
									return;
								}
								// The token is fetched only after the dialog is dismissed, on its
								// own thread. On failure the callback gets an empty msg rather
								// than the server string, while the code still goes into
								// mErrorCode.
								new Thread() {

									public void run() {
										// Uses the project captured when the dialog was built.
										String info = PsUserServerToolkitL.getStData(ContextCopy, ProjectCopy);
										// check the result info
										if (info.substring(0, 3).equalsIgnoreCase("USS")) {
											mErrorCode = info.substring(5);
											setErrorString(ContextCopy);
											CallbackCopy.onFinished(false, "");
										} else {
											mErrorCode = "";
											setErrorString(ContextCopy);
											CallbackCopy.onFinished(true, info);
										}
									}}.start();
							} else if (result != null && result.getCode().equalsIgnoreCase("202")) {
								
								// For "202" only a toast is shown and the callback gets false with
								// an empty msg; mErrorCode keeps its previous value.
								String text = ResCopy.getString(ResCopy.getIdentifier(PUSH_ENGINE+":string/psauthen_error2", null, null));
								ToastHelper.showToast(ContextCopy, text);								
								CallbackCopy.onFinished(false, "");
							} else if (result == null) {
								// A null result is recorded as "103", which setErrorString maps to
								// psauthen_error3, and that text is passed as msg.
								mErrorCode = "103";
								setErrorString(ContextCopy);
								CallbackCopy.onFinished(false, mErrorString);
							} else {
								String code = result.getCode();
								// Two server codes are renamed before mapping: "-1" becomes "135",
								// which shows psauthen_error3, and "151" becomes "101", which
								// shows psauthen_error4. Other codes pass through unchanged, so
								// "105" gives psauthen_error5.
								if (code.equalsIgnoreCase("-1")) {
									mErrorCode = "135";
								} else if (code.equalsIgnoreCase("151")) {
									mErrorCode = "101";
								} else {
									mErrorCode = code;
								}
								setErrorString(ContextCopy);
								CallbackCopy.onFinished(false, mErrorString);
							}
						}
					});


			}
		}
	
	/**
	 * Asks the logged-in user to re-enter the password and compares it locally with the stored
	 * Password value; no server call is made. Resources come from the package getPackageName
	 * picks, and if they cannot be loaded it returns without calling back.
	 */
	public static void verifyUserPasswd(final Context context, final OnAuthenListener callback) {
		Resources r = null;
		String packageName = "";
		try {
			PackageManager pm = context.getPackageManager();
			packageName = getPackageName(context);
			r = pm.getResourcesForApplication(packageName);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Resources res = r;
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// A single LayoutParams object is shared by every child; each addView keeps a reference to
		// it, so changing it later would affect all of them.
		LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutParams.leftMargin = 10;
		LayoutParams.rightMargin = 10;
		LayoutParams.topMargin = 5;

		TextView text = new TextView(context);
		text.setText(res.getString(res.getIdentifier(packageName+":string/psauthen_text11", null, null)));
		mainLayout.addView(text, LayoutParams);

		// Final so the forgot-password button can pass it on; it is whatever PsPushUserData
		// returns for the stored name.
		final String username = PsPushUserData.getValue(context, "LenovoUser", "UserName");
		TextView usernameText = new TextView(context);
		usernameText.setText(username);
		mainLayout.addView(usernameText, LayoutParams);

		text = new TextView(context);
		text.setText(res.getString(res.getIdentifier(packageName+":string/psauthen_text12", null, null)));
		mainLayout.addView(text, LayoutParams);

		final EditText PasswdEdit = new EditText(context);
		PasswdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// Here the input type uses named InputType flags for a masked text field.
		PasswdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mainLayout.addView(PasswdEdit, LayoutParams);

		Button forgetpwdButton = new Button(context);
		String txt = res.getString(res.getIdentifier(packageName+":string/psauthen_text6", null, null));
		forgetpwdButton.setText(txt);
		forgetpwdButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent();
				// Starts an activity by explicit class name inside the package getPackageName
				// returns, which rescans the installed packages on each click; String.valueOf
				// turns a null user name into the text "null".
				i.setClassName(getPackageName(context), "com.lenovo.leos.pushsetting.PsForgetPasswdActivity");
				i.putExtra("username", String.valueOf(username));
				context.startActivity(i);
			}
		});
		mainLayout.addView(forgetpwdButton, LayoutParams);

		// setCancelable(false) keeps back presses and outside taps from closing it, so the
		// callback comes through one of the two buttons.
		new AlertDialog.Builder(context)
						.setTitle(res.getString(res.getIdentifier(packageName+":string/psauthen_text10", null, null)))
						.setCancelable(false)
						.setView(mainLayout)
						.setPositiveButton(res.getString(res.getIdentifier(packageName+":string/psauthen_text13", null, null)),
										new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

												// A null stored value always fails; otherwise the
												// typed text must equal it exactly, case included.
												String txt = PasswdEdit.getText().toString();
												String pwd = PsPushUserData.getValue(context, "LenovoUser", "Password");
												if (pwd != null && pwd.equals(txt)) {
													// Both outcomes clear mErrorCode but leave
													// mErrorString as it was, since setErrorString is
													// not called here.
													mErrorCode = "";
													callback.onFinished(true, "");
												} else {
													mErrorCode = "";
													callback.onFinished(false, "");
												}
											}
										})
						.setNegativeButton(res.getString(res.getIdentifier(packageName+":string/psauthen_text14", null, null)),
										new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

												mErrorCode = "";
												// Cancel differs from a wrong password only by msg
												// "cancel"; both report false.
												callback.onFinished(false, "cancel");

											}
										}).create().show();
	}
	
	/**
	 * Last error code: the part of a USS reply from index 5 on, a mapped login code, or empty
	 * after success. It is null until the first call that sets it and is shared by all calls, so
	 * it reflects the most recent writer.
	 */
	static String mErrorCode;
	/**
	 * Maps mErrorCode to a string resource by name, so "100", "103" and "135" all give
	 * psauthen_error3, while "200", an empty code and any unlisted code give psauthen_error8. If
	 * the package resources cannot be loaded it returns early and mErrorString keeps its previous
	 * text. Every caller sets mErrorCode first, since a null code would throw at the first
	 * comparison.
	 */
	static void setErrorString(Context context) {
		Resources r = null;
		String packageName = "";
		try {
			PackageManager pm = context.getPackageManager();
			// Resources come from getPackageName, not from a fixed PUSH_ENGINE as in the login
			// dialog, so messages come from LENOVO_USER when that package is installed.
			packageName = getPackageName(context);
			r = pm.getResourcesForApplication(packageName);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Resources res = r;
		if (mErrorCode.equalsIgnoreCase("-1")) {
			mErrorString = res.getString(res.getIdentifier(packageName+":string/psauthen_error1", null, null));
		} else if (mErrorCode.equalsIgnoreCase("101")) {
			mErrorString = res.getString(res.getIdentifier(packageName+":string/psauthen_error4", null, null));
		} else if (mErrorCode.equalsIgnoreCase("100") || mErrorCode.equalsIgnoreCase("103") || mErrorCode.equalsIgnoreCase("135")) {
			mErrorString = res.getString(res.getIdentifier(packageName+":string/psauthen_error3", null, null));
		} else if (mErrorCode.equalsIgnoreCase("105")) {
			mErrorString = res.getString(res.getIdentifier(packageName+":string/psauthen_error5", null, null));
		} else if (mErrorCode.equalsIgnoreCase("111")) {
			mErrorString = res.getString(res.getIdentifier(packageName+":string/psauthen_error6", null, null));
		} else if (mErrorCode.equalsIgnoreCase("151")) {
			mErrorString = res.getString(res.getIdentifier(packageName+":string/psauthen_error7", null, null));
		} else if (mErrorCode.equalsIgnoreCase("200")) {
			mErrorString = res.getString(res.getIdentifier(packageName+":string/psauthen_error8", null, null));
		} else if (mErrorCode.equalsIgnoreCase("202")) {
			mErrorString = res.getString(res.getIdentifier(packageName+":string/psauthen_error2", null, null));
		} else {
			mErrorString = res.getString(res.getIdentifier(packageName+":string/psauthen_error8", null, null));
		}
		return;
	}

	/**
	 * Returns the code stored by the most recent call, or null before any; it has no USS prefix,
	 * unlike the msg passed to callbacks.
	 */
	public static String getLastError() {
		return mErrorCode;
	}
	
	/**
	 * Text for the last mapped code, which may be stale if the latest setErrorString could not
	 * load resources.
	 */
	public static String getLastErrorString() {
		return mErrorString;
	}
	/**
	 * Returns LENOVO_USER as soon as it appears among the installed packages, otherwise
	 * PUSH_ENGINE whether or not that is installed. If PUSH_ENGINE is absent too, the caller's
	 * getResourcesForApplication throws, and the caller gives up.
	 */
	static String getPackageName(Context context) {
		PackageManager pm = context.getPackageManager();

		System.out.println(pm+"================1====");
		System.out.println(PackageManager.GET_SIGNATURES+"===============2=====");
		
		// Loads the full installed-package list and walks it in order.
		List<PackageInfo> pkgList = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
		System.out.println(PackageManager.GET_SIGNATURES+"===============3=====");
		Iterator<PackageInfo> it = pkgList.iterator();
		System.out.println(PackageManager.GET_SIGNATURES+"===============4=====");
		boolean hasMainLayout = false;
		while (it.hasNext()) {
			PackageInfo info = it.next();
			String pkgName = info.packageName;
			// Seeing PUSH_ENGINE only sets the flag and keeps scanning, so LENOVO_USER is found
			// wherever it sits in the list.
			if (pkgName.equals(PUSH_ENGINE)) {
				hasMainLayout = true;
				continue;
			}
			if (pkgName.equals(LENOVO_USER)) {
				return LENOVO_USER;
			}
		}
		// Reached only when LENOVO_USER was not in the list.
		if (hasMainLayout) {
			return PUSH_ENGINE;
		} else {
			return PUSH_ENGINE;
		}

	}
}
