/*
 * Signs a user in to an account service on a TV, fetches service tickets for callers, and builds
 * the D-pad-driven login dialog. getStData is the entry point: it stores the caller's listener in
 * a static field and either fetches a ticket on a worker thread or asks the hosting Activity to
 * show managed dialog LENOVO_DIALOG. createLenovoDialogView builds that dialog's views with fixed
 * ids, and setLenovoDialog attaches handlers that find the views again by id. The login click runs
 * preCheck and then loginLenovo, whose worker thread reports through showError or the stored
 * listener. A successful login caches the user name, checks the Weibo binding and broadcasts a
 * login intent, and logout broadcasts a logout intent.
 */
package com.lenovo.tvcustom.lenovo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lenovo.leos.push.PsAuthenServiceL;
import com.lenovo.leos.push.PsDeviceMacAddrInterface;
import com.lenovo.leos.push.PsUserServerToolkitL;
import com.lenovo.tvcustom.data.TVUserData;
import com.lenovo.tvcustom.utils.CommUtils;
import com.lenovo.tvcustom.view.CButton;
import com.lenovo.tvcustom.view.CEditText;
import com.lenovo.tvcustom.view.CFrameLayout;
import com.lenovo.tvcustom.view.CLinearLayout;
import com.lenovo.tvcustom.vod.VODService;
import com.lenovo.tvcustom.weibo.WeiboService;

/**
 * Holds only static members, so the listener and realm saved by one getStData call are shared by
 * every dialog and thread until the next call replaces them.
 */
public class LenovoService {
    /**
     * Receives the outcome of a ticket request or a dialog login. On success the string is the
     * ticket data. On failure it is an error code such as "USS-0-1", or one of "forgetPassword",
     * "register" or "cancel" when the user leaves the dialog.
     */
    public static interface OnAuthenListener {
        public void onFinished(boolean success, String dataOrErr);
    }

    /**
     * Id passed to the Activity's removeDialog and showDialog when a login prompt is needed.
     */
    public static final int LENOVO_DIALOG = 100;
    /**
     * Set only by the getStData overloads. The dialog handlers and loginLenovo call it without a
     * null check, so getStData must run before any dialog button is used.
     */
    private static OnAuthenListener lenovoCallback;
    /**
     * Realm saved by getStData just before the dialog is shown, and later passed to loginUserST by
     * loginLenovo. It stays empty until getStData first takes the dialog branch.
     */
    private static String dialogRid = "";

    public static final String LENOVOTAG = "LenovoService";

    /**
     * Fixed view ids let setLenovoDialog, preCheck, loginLenovo and showError find the views that
     * createLenovoDialogView built, through Dialog.findViewById. They must stay distinct within
     * the dialog.
     */
    private static final int LoginBtnID = 1000;
    private static final int RegisterBtnID = 1001;
    private static final int ForgetPWDLayoutID = 1002;
    private static final int UsernameLayoutID = 1003;
    private static final int UsernameEditID = 1004;
    private static final int PasswordLayoutID = 1005;
    private static final int PasswordEditID = 1006;
    private static final int UsernameErrorImageID = 1007;
    private static final int UsernameErrorTextID = 1008;
    private static final int PasswordErrorImageID = 1009;
    private static final int PasswordErrorTextID = 1010;

    /**
     * Stores the last signed-in account under section "Lenovo", key "UserName".
     * createLenovoDialogView reads it back to pre-fill the user name field.
     */
    private static void setLenovoUserCache(Context mContext, String account) {
        TVUserData.setValue(mContext, "Lenovo", "UserName", account);
    }

    /**
     * Returns whatever TVUserData holds for the cached account. The dialog puts this value
     * straight into the user name field.
     */
    public static String getLenovoUserCache(Context fcontext) {
        return TVUserData.getValue(fcontext, "Lenovo", "UserName");
    }

    /**
     * Signs in synchronously on the calling thread with a fixed realm, unlike loginLenovo, which
     * uses the realm saved from getStData. It returns either the ticket data or a string beginning
     * with "USS" that carries the error code.
     */
    public static String loginUser(Context mContext, String account, String password, PsDeviceMacAddrInterface withImei) {
        // With no network it returns the same "USS-0-1" code that showError turns into the network
        // error message, and the toolkit is never called.
        if (!CommUtils.checkNetwork(mContext)) {
        	Log.i(LENOVOTAG, "loginUser(): Network is null or unavailable");
            return "USS-0-1";
        }

        String stData = PsUserServerToolkitL.loginUserST(mContext, "appstore.lps.lenovo.com", account, password, withImei);
        // Any result whose first three characters are "USS", in any letter case, is an error code
        // and is passed back unchanged, with no caching or broadcast.
        if (stData.substring(0, 3).equalsIgnoreCase("USS")) {
        	Log.i(LENOVOTAG, "loginUser(): login failed with error code " + stData);
            return stData;
        }

        Log.i(LENOVOTAG, "loginUser(): login success");
        // Side effects happen only on success, in this order: cache the account, check the Weibo
        // binding, then broadcast the login intent. loginLenovo repeats the same steps.
        setLenovoUserCache(mContext, account);
        WeiboService.checkBind(mContext);

        Intent intent = new Intent("android.intent.action.lenovouser.login");
        mContext.sendBroadcast(intent);
        Log.i(LENOVOTAG, "send broadcast for login");

        return stData;
    }

    /**
     * Returns the toolkit's logout result. The initial -1 is always overwritten. Local data is
     * cleared and the broadcast is sent whatever that result is.
     */
    public static int logout(Context mContext) {
        int ret = -1;
        
        PsAuthenServiceL.getUserName(mContext);
        ret = PsUserServerToolkitL.logout(mContext);
        // Clears Weibo data and blanks the VOD token, so neither outlives the signed-out account.
        WeiboService.clearWeiboData(mContext);
        VODService.setToken(mContext, "");

        Intent intent = new Intent("android.intent.action.lenovouser.logout");
        mContext.sendBroadcast(intent);
        Log.i(LENOVOTAG, "send broadcast for logout");

        return ret;
    }

    /**
     * Returns the toolkit's result right away. Only when it is 0 does a background thread force a
     * new ticket fetch, and this method does not wait for that thread.
     */
    public static int setPasswdInfo(final Context mContext, final String name, final String passwd) {
        int ret = PsUserServerToolkitL.setPasswdInfo(mContext, name, passwd);
        if (ret == 0) {
            // The forced refresh runs off the calling thread, and its result is discarded.
            new Thread() {
                @Override
                public void run() {
                    PsAuthenServiceL.getStData(mContext, "appstore.lps.lenovo.com", true);
                }
            }.start();
        }

        return ret;
    }

    /**
     * When the auth service reports status 1, the user is asked to sign in through the dialog.
     * Otherwise a ticket is fetched in the background. The listener is stored before either
     * branch, so the dialog handlers can report to it later.
     */
    public static void getStData(Context fcontext, String frid, OnAuthenListener fcallback) {
        lenovoCallback = fcallback;

        // Status 1 is the only value that leads to the dialog; every other status takes the fetch
        // path.
        if (PsAuthenServiceL.getStatus(fcontext) == 1) {
            dialogRid = frid;
            // The dialog branch needs fcontext to be an Activity, or this cast throws
            // ClassCastException.
            Activity activity = (Activity)fcontext;
            // Removing the managed dialog first makes showDialog build it again through the
            // Activity's onCreateDialog, instead of reusing a copy with stale fields and error
            // marks.
            activity.removeDialog(LENOVO_DIALOG);
            activity.showDialog(LENOVO_DIALOG);
        } else {
            // On this path the listener is called at once on the caller's thread. On the fetch
            // path it is called on a worker thread, so listeners must not assume the UI thread.
            if (!CommUtils.checkNetwork(fcontext)) {
                Log.i(LENOVOTAG, "getStData(): Network is null or unavailable");
                fcallback.onFinished(false, "USS-0-1");
                return;
            }

            new Thread() {
                public void run() {
                    String stData = PsAuthenServiceL.getStData(fcontext, frid);
                    // A null ticket is reported as "USS-0-1", the same code as a network failure,
                    // so callers cannot tell the two apart.
                    if (stData == null) {
                    	Log.i(LENOVOTAG, "getStData(): get st failed");
                        fcallback.onFinished(false, "USS-0-1");
                    } else {
                    	Log.i(LENOVOTAG, "getStData(): get st success");
                        fcallback.onFinished(true, stData);
                    }
                }
            }.start();
        }
    }

    /**
     * Same flow as the three-argument overload, except that forceUpdate is passed to the ticket
     * fetch, so a cached ticket can be skipped.
     */
    public static void getStData(Context fcontext, String frid, OnAuthenListener fcallback, boolean forceUpdate) {
        lenovoCallback = fcallback;

        if (PsAuthenServiceL.getStatus(fcontext) == 1) {
            dialogRid = frid;
            Activity activity = (Activity)fcontext;
            activity.removeDialog(LENOVO_DIALOG);
            activity.showDialog(LENOVO_DIALOG);
        } else {
            if (!CommUtils.checkNetwork(fcontext)) {
            	Log.i(LENOVOTAG, "getStData(): Network is null or unavailable");
                fcallback.onFinished(false, "USS-0-1");
                return;
            }

            new Thread() {
                public void run() {
                    // Runs on the worker thread, so fcontext and forceUpdate are captured as
                    // effectively final values.
                    String stData = PsAuthenServiceL.getStData(fcontext, frid, forceUpdate);
                    if (stData == null) {
                    	Log.i(LENOVOTAG, "getStData(): get st failed");
                        fcallback.onFinished(false, "USS-0-1");
                    } else {
                    	Log.i(LENOVOTAG, "getStData(): get st success");
                        fcallback.onFinished(true, stData);
                    }
                }
            }.start();
        }
    }

    /**
     * Builds the whole login dialog in code, drawing strings and drawables from another installed
     * package's resources. It returns null if that package cannot be loaded. Any forD other than 0
     * gives the full dialog; forD 0 disables the forget-password link and the register button.
     * Listeners attached here do only local validation and styling; setLenovoDialog adds the
     * actions.
     */
    public static View createLenovoDialogView(Context fcontext, final int forD) {
        final Resources fres;
        
        try {
            // Every later lookup uses this Resources object, so a missing package ends the build
            // here with null instead of partway through.
            fres = fcontext.getPackageManager().getResourcesForApplication("com.lenovo.nebula.tvuserdb");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
        LayoutParams layout;

        LinearLayout dialogLayout = new LinearLayout(fcontext);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        String stuts = "com.lenovo.nebula.tvuserdb:drawable/dialogbg";
        dialogLayout.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(stuts, null, null)));
        // Sizes and margins below are fixed pixel values. The dialog is 1038 by 718 and does not
        // scale with screen density.
        layout = new LayoutParams(1038, 718);
        dialogLayout.setLayoutParams(layout);

        LinearLayout titleLayout = new LinearLayout(fcontext);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView txtHead1 = new TextView(fcontext);
        stuts = "com.lenovo.nebula.tvuserdb:string/lenovodialog_please";
        txtHead1.setText(fres.getString(fres.getIdentifier(stuts, null, null)));
        // COMPLEX_UNIT_PX makes 30 mean 30 pixels. The edit fields later call setTextSize(35f),
        // which Android reads as scaled pixels.
        txtHead1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        txtHead1.setTextColor(Color.WHITE);
        titleLayout.addView(txtHead1);
        TextView txtHead2 = new TextView(fcontext);
        stuts = "com.lenovo.nebula.tvuserdb:string/lenovodialog_login";
        txtHead2.setText(fres.getString(fres.getIdentifier(stuts, null, null)));
        txtHead2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 72);
        txtHead2.setTextColor(Color.WHITE);
        titleLayout.addView(txtHead2);
        TextView txtHead3 = new TextView(fcontext);
        stuts = "com.lenovo.nebula.tvuserdb:string/lenovodialog_lenovoAccount";
        txtHead3.setText(fres.getString(fres.getIdentifier(stuts, null, null)));
        txtHead3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        txtHead3.setTextColor(Color.WHITE);
        titleLayout.addView(txtHead3);
        layout = new LayoutParams(LayoutParams.WRAP_CONTENT, 75);
        ((LayoutParams) layout).leftMargin = 83;
        ((LayoutParams) layout).topMargin = 80;
        dialogLayout.addView(titleLayout, layout);

        layout = new LayoutParams(LayoutParams.MATCH_PARENT, 70);
        ((LayoutParams) layout).leftMargin = 83;
        TextView txtDialog1 = new TextView(fcontext);
        stuts = "com.lenovo.nebula.tvuserdb:string/lenovodialog_yourOperation";
        txtDialog1.setText(fres.getString(fres.getIdentifier(stuts, null, null)));
        txtDialog1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        txtDialog1.setTextColor(Color.WHITE);
        dialogLayout.addView(txtDialog1, layout);

        layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layout).leftMargin = 83;
        ((LayoutParams) layout).topMargin = 10;
        TextView txtDialog = new TextView(fcontext);
        stuts = "com.lenovo.nebula.tvuserdb:string/lenovodialog_yourLenovoAccount";
        txtDialog.setText(fres.getString(fres.getIdentifier(stuts, null, null)));
        txtDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
        txtDialog.setTextColor(Color.WHITE);
        dialogLayout.addView(txtDialog, layout);

        layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layout).leftMargin = 81;
        // Each text field sits inside a focusable frame, so D-pad focus lands on the frame first.
        // The user then enters the field with a click or key code 208.
        final CFrameLayout usernameLayout = new CFrameLayout(fcontext);
        usernameLayout.setFocusableInTouchMode(true);
        usernameLayout.setFocusable(true);
        usernameLayout.setClickable(true);
        usernameLayout.setId(UsernameLayoutID);
        // Left and right focus point back to the frame itself, which keeps horizontal D-pad
        // presses from leaving the field row.
        usernameLayout.setNextFocusLeftId(UsernameLayoutID);
        usernameLayout.setNextFocusRightId(UsernameLayoutID);
        usernameLayout.setNextFocusDownId(PasswordLayoutID);
        
        // Only the inner edit field gets focus-in-touch-mode here. The frame's listeners move
        // focus into it.
        final CEditText usernameEdit = new CEditText(fcontext);
        usernameEdit.setFocusableInTouchMode(true); 
        usernameEdit.setInputType(289); 
        stuts = "com.lenovo.nebula.tvuserdb:drawable/dialogtext1";
        usernameEdit.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(stuts, null, null)));
        usernameEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        usernameEdit.setPadding(15, 0, 15, 0);
        usernameEdit.setTextColor(Color.BLACK);
        usernameEdit.setTextSize(35f);
        usernameEdit.setId(UsernameEditID);
        usernameEdit.setNextFocusRightId(UsernameEditID);
        usernameEdit.setNextFocusDownId(PasswordLayoutID);
        stuts = "com.lenovo.nebula.tvuserdb:string/lenovodialog_accountTips";
        final String hintStr = fres.getString(fres.getIdentifier(stuts, null, null));
        usernameEdit.setHint(hintStr);
        // Pre-fills the last signed-in account. If nothing is cached, the field gets whatever
        // TVUserData returns.
        usernameEdit.setText(getLenovoUserCache(fcontext));
        usernameLayout.addView(usernameEdit, new LayoutParams(880, LayoutParams.WRAP_CONTENT));
        // Moves focus into the field and puts the cursor after the last character, so typing
        // appends to the cached name.
        usernameLayout.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                usernameEdit.requestFocus();
                usernameEdit.setSelection(usernameEdit.getText().toString().length());
                
            }
        });
        
        // Only key code 208 is consumed, doing the same as a click. Every other key returns false
        // and keeps its normal handling.
        usernameLayout.setOnKeyListener(new OnKeyListener(){
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == 208){
                    usernameEdit.requestFocus();
                    usernameEdit.setSelection(usernameEdit.getText().toString().length());
                    return true;
                }
                return false;
            }
            
        });
        
        // Swaps the field's background between the focused and unfocused drawables while the frame
        // holds focus, so the field looks selected before it is entered.
        usernameLayout.setOnFocusChangeListener(new OnFocusChangeListener(){

            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogtext2";
                    Drawable drawable = fres.getDrawable(fres.getIdentifier(status, null, null));
                    usernameEdit.setBackgroundDrawable(drawable);
                }else{
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogtext1";
                    Drawable drawable = fres.getDrawable(fres.getIdentifier(status, null, null));
                    usernameEdit.setBackgroundDrawable(drawable);
                }
            }
            
        });
        // The error icon sits right-aligned inside the frame, over the edit field's right edge, 10
        // pixels in.
        final ImageView usernameErrorImage = new ImageView(fcontext);
        stuts = "com.lenovo.nebula.tvuserdb:drawable/dialogtexterror";
        usernameErrorImage.setImageDrawable(fres.getDrawable(fres.getIdentifier(stuts, null, null)));
        usernameErrorImage.setId(UsernameErrorImageID);
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so showing it later
        // does not shift the other views.
        usernameErrorImage.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams errorLayout = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        errorLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        errorLayout.rightMargin = 10;
        usernameLayout.addView(usernameErrorImage, errorLayout);
        dialogLayout.addView(usernameLayout, layout);
        
        // The placeholder text is replaced before the label is shown. Being INVISIBLE, it already
        // holds its row height.
        final TextView usernameErrorText = new TextView(fcontext);
        usernameErrorText.setText("usrname error");
        usernameErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        usernameErrorText.setTextColor(Color.rgb(128, 128, 128));
        usernameErrorText.setVisibility(View.INVISIBLE);
        usernameErrorText.setId(UsernameErrorTextID);
        layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layout).gravity = Gravity.RIGHT;
        ((LayoutParams) layout).topMargin = 5;
        ((LayoutParams) layout).rightMargin = 85;
        dialogLayout.addView(usernameErrorText, layout);
        // On gaining focus, the field clears its hint and hides any earlier error. On losing
        // focus, it puts the hint back and checks the trimmed text. Empty text shows the not-null
        // message. Text failing checkLenovoUsernameFormat shows the email-or-phone message. Valid
        // text leaves the error hidden.
        usernameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogtext2";
                    v.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(status, null, null)));
                    // The hint is cleared while editing, and hintStr is put back on focus loss.
                    usernameEdit.setHint("");
                    if (usernameErrorImage.getVisibility() == View.VISIBLE)
                        usernameErrorImage.setVisibility(View.INVISIBLE);
                    if (usernameErrorText.getVisibility() == View.VISIBLE)
                        usernameErrorText.setVisibility(View.INVISIBLE);
                } else {
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogtext1";                    
                    v.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(status, null, null)));
                    usernameEdit.setHint(hintStr);
                    // Trimming means a name of only spaces counts as empty here. preCheck tests
                    // the untrimmed text, but it sees this result through the visible error icon.
                    String uName = usernameEdit.getText().toString().trim();
                    if (uName.equals("")) {
                        status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_not_null";                
                        usernameErrorText.setText(fres.getString(fres.getIdentifier(status, null, null)));
                        if (usernameErrorImage.getVisibility() == View.INVISIBLE)
                            usernameErrorImage.setVisibility(View.VISIBLE);
                        if (usernameErrorText.getVisibility() == View.INVISIBLE)
                            usernameErrorText.setVisibility(View.VISIBLE);
                    } else if (!CommUtils.checkLenovoUsernameFormat(uName)) {
                        status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_input_emailOrPhone";                
                        usernameErrorText.setText(fres.getString(fres.getIdentifier(status, null, null)));
                        if (usernameErrorImage.getVisibility() == View.INVISIBLE)
                            usernameErrorImage.setVisibility(View.VISIBLE);
                        if (usernameErrorText.getVisibility() == View.INVISIBLE)
                            usernameErrorText.setVisibility(View.VISIBLE);                        
                    }
                }
            }
        });

        layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layout).leftMargin = 83;
        ((LayoutParams) layout).topMargin = 20;
        TextView passwordLabel = new TextView(fcontext);
        stuts = "com.lenovo.nebula.tvuserdb:string/lenovodialog_lenovoAccountPassword";
        passwordLabel.setText(fres.getString(fres.getIdentifier(stuts, null, null)));
        passwordLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
        passwordLabel.setTextColor(Color.WHITE);
        dialogLayout.addView(passwordLabel, layout);

        // Built the same way as the user name frame. Up goes back to the user name frame and down
        // to the forget-password row.
        final CFrameLayout passwordLayout = new CFrameLayout(fcontext);
        passwordLayout.setFocusableInTouchMode(true);
        passwordLayout.setFocusable(true);
        passwordLayout.setClickable(true);
        passwordLayout.setId(PasswordLayoutID);
        passwordLayout.setNextFocusLeftId(PasswordLayoutID);
        passwordLayout.setNextFocusRightId(PasswordLayoutID);
        passwordLayout.setNextFocusDownId(ForgetPWDLayoutID);
        passwordLayout.setNextFocusUpId(UsernameLayoutID);

        final CEditText passwdEdit = new CEditText(fcontext);
        passwdEdit.setFocusableInTouchMode(true);
        // Hides typed characters. The input type is also set a few lines later.
        passwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwdEdit.setTextColor(Color.BLACK);
        passwdEdit.setTextSize(35f);
        passwdEdit.setId(PasswordEditID);
        passwdEdit.setNextFocusRightId(PasswordEditID);
        passwdEdit.setNextFocusUpId(UsernameLayoutID);
        passwdEdit.setInputType(385);
        stuts = "com.lenovo.nebula.tvuserdb:drawable/dialogtext1";
        passwdEdit.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(stuts, null, null)));
        
        // Attached here because it needs passwdEdit. Only the NEXT action moves focus to the
        // password field, but returning true consumes every editor action from the user name
        // field.
        usernameEdit.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                passwdEdit.requestFocus();
                return true;
            }
        });
        layout = new LayoutParams(880, LayoutParams.WRAP_CONTENT);
        passwordLayout.addView(passwdEdit, layout);
        final ImageView passwordErrorImage = new ImageView(fcontext);
        stuts = "com.lenovo.nebula.tvuserdb:drawable/dialogtexterror";
        passwordErrorImage.setImageDrawable(fres.getDrawable(fres.getIdentifier(stuts, null, null)));
        passwordErrorImage.setId(PasswordErrorImageID);
        passwordErrorImage.setVisibility(View.INVISIBLE);
        errorLayout = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        errorLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        errorLayout.rightMargin = 10;
        passwordLayout.addView(passwordErrorImage, errorLayout);
        
        // Same click, key 208 and background handling as the user name frame, aimed at the
        // password field.
        passwordLayout.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                passwdEdit.requestFocus();
                passwdEdit.setSelection(passwdEdit.getText().toString().length());
                
            }
        });
        
        passwordLayout.setOnKeyListener(new OnKeyListener(){
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == 208){
                    passwdEdit.requestFocus();
                    passwdEdit.setSelection(passwdEdit.getText().toString().length());
                    return true;
                }
                return false;
            }
            
        });
        
        passwordLayout.setOnFocusChangeListener(new OnFocusChangeListener(){

            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogtext2";
                    Drawable drawable = fres.getDrawable(fres.getIdentifier(status, null, null));
                    passwdEdit.setBackgroundDrawable(drawable);
                }else{
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogtext1";
                    Drawable drawable = fres.getDrawable(fres.getIdentifier(status, null, null));
                    passwdEdit.setBackgroundDrawable(drawable);
                }
            }
            
        });
        
        layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layout).leftMargin = 81;
        dialogLayout.addView(passwordLayout, layout);
        final TextView passwordErrorText = new TextView(fcontext);
        passwordErrorText.setText("password error");
        passwordErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        passwordErrorText.setTextColor(Color.rgb(128, 128, 128));
        passwordErrorText.setVisibility(View.INVISIBLE);
        passwordErrorText.setId(PasswordErrorTextID);
        layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layout).gravity = Gravity.RIGHT;
        ((LayoutParams) layout).topMargin = 5;
        ((LayoutParams) layout).rightMargin = 85;
        dialogLayout.addView(passwordErrorText, layout);

        // Unlike the user name check, the text is not trimmed here. An empty value shows the
        // not-null message, and a value failing checkLenovoPasswordFormat shows the
        // 4-to-20-character message. loginLenovo trims the password before sending it.
        passwdEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogtext2";
                    v.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(status, null, null)));
                    if (passwordErrorImage.getVisibility() == View.VISIBLE)
                        passwordErrorImage.setVisibility(View.INVISIBLE);
                    if (passwordErrorText.getVisibility() == View.VISIBLE)
                        passwordErrorText.setVisibility(View.INVISIBLE);
                } else {
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogtext1";
                    v.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(status, null, null)));
                    String pwd = passwdEdit.getText().toString();
                    if (pwd.equals("")) {
                        status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_not_null";
                        passwordErrorText.setText(fres.getString(fres.getIdentifier(status, null, null)));
                        if (passwordErrorImage.getVisibility() == View.INVISIBLE)
                            passwordErrorImage.setVisibility(View.VISIBLE);
                        if (passwordErrorText.getVisibility() == View.INVISIBLE)
                            passwordErrorText.setVisibility(View.VISIBLE);
                    } else if (!CommUtils.checkLenovoPasswordFormat(pwd)) {
                        status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_input_4_20_char";
                        passwordErrorText.setText(fres.getString(fres.getIdentifier(status, null, null)));
                        if (passwordErrorImage.getVisibility() == View.INVISIBLE)
                            passwordErrorImage.setVisibility(View.VISIBLE);
                        if (passwordErrorText.getVisibility() == View.INVISIBLE)
                            passwordErrorText.setVisibility(View.VISIBLE);
                    }

                }

            }
        });
        
        // A focusable row for the forget-password link. Its underline image becomes visible only
        // while the row has focus.
        final CLinearLayout forgetPasswordLayout = new CLinearLayout(fcontext);
        forgetPasswordLayout.setFocusableInTouchMode(true);
        forgetPasswordLayout.setOrientation(LinearLayout.VERTICAL);
        forgetPasswordLayout.setFocusable(true);
        forgetPasswordLayout.setClickable(true);
        forgetPasswordLayout.setId(ForgetPWDLayoutID);
        forgetPasswordLayout.setNextFocusUpId(PasswordLayoutID);
        layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layout).leftMargin = 814;
        final TextView getPasswordText = new TextView(fcontext);
        stuts = "com.lenovo.nebula.tvuserdb:string/lenovodialog_getPasswordBtn";
        getPasswordText.setText(fres.getString(fres.getIdentifier(stuts, null, null)));
        getPasswordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
        getPasswordText.setTextColor(Color.WHITE);
        forgetPasswordLayout.addView(getPasswordText, layout);

        layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layout).leftMargin = 815;
        // The underline starts one pixel further right than the text (815 against 814) and stays
        // INVISIBLE until focus arrives.
        final ImageView forgetPasswordLineImage = new ImageView(fcontext);
        stuts = "com.lenovo.nebula.tvuserdb:drawable/dialogline";
        forgetPasswordLineImage.setImageDrawable(fres.getDrawable(fres.getIdentifier(stuts, null, null)));
        forgetPasswordLineImage.setVisibility(View.INVISIBLE);
        forgetPasswordLayout.addView(forgetPasswordLineImage, layout);

        forgetPasswordLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    forgetPasswordLineImage.setVisibility(View.VISIBLE);
                else
                    forgetPasswordLineImage.setVisibility(View.INVISIBLE);
            }
        });

        // Only broadcasts the find-password intent. setLenovoDialog's first overload replaces this
        // listener with one that also notifies the listener and dismisses the dialog.
        forgetPasswordLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("lenovo.intent.action.ACCOUNT_FIND_PASSWORD");
                fcontext.sendBroadcast(intent);
                Log.i(LENOVOTAG, "Into find password");
            }
        });

        layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layout).topMargin = 17;

        dialogLayout.addView(forgetPasswordLayout, layout);
        // Set here rather than with the other password settings, after the forget-password row
        // exists. Mode 0 points it at the login button instead.
        passwdEdit.setNextFocusDownId(ForgetPWDLayoutID);
        LinearLayout buttonLayout = new LinearLayout(fcontext);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layout).leftMargin = 19;
        ((LayoutParams) layout).topMargin = 16;

        // Login and register sit side by side in one horizontal row with no explicit widths, so
        // each button's size comes from its background drawable.
        final CButton loginBtn = new CButton(fcontext);
        loginBtn.setFocusableInTouchMode(true);
        stuts = "com.lenovo.nebula.tvuserdb:string/lenovodialog_loginBtn";
        loginBtn.setText(fres.getString(fres.getIdentifier(stuts, null, null)));
        loginBtn.setTextSize(40);
        loginBtn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        loginBtn.setPadding(60, 0, 0, 0);
        loginBtn.setTextColor(Color.WHITE);
        loginBtn.setId(LoginBtnID);
        stuts = "com.lenovo.nebula.tvuserdb:drawable/dialogbtn1";
        loginBtn.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(stuts, null, null)));
        // Focus flips both text colour and background drawable: white on dialogbtn1 normally,
        // black on dialogbtn2 when focused. Register uses dialogbtn3 and dialogbtn4 the same way.
        loginBtn.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    loginBtn.setTextColor(Color.BLACK);
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogbtn2";
                    v.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(status, null, null)));
                } else {
                    loginBtn.setTextColor(Color.WHITE);
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogbtn1";
                    v.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(status, null, null)));
                }
            }
        });
        buttonLayout.addView(loginBtn);

        final CButton registerBtn = new CButton(fcontext);
        registerBtn.setFocusableInTouchMode(true);
        stuts = "com.lenovo.nebula.tvuserdb:string/lenovodialog_registerBtn";
        registerBtn.setText(fres.getString(fres.getIdentifier(stuts, null, null)));
        registerBtn.setId(RegisterBtnID);
        registerBtn.setTextSize(40);
        registerBtn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        registerBtn.setPadding(60, 0, 0, 0);
        registerBtn.setTextColor(Color.WHITE);
        // Up from register goes to the forget-password row. Login has no up target until mode 0
        // sets one.
        registerBtn.setNextFocusUpId(ForgetPWDLayoutID);
        stuts = "com.lenovo.nebula.tvuserdb:drawable/dialogbtn3";
        registerBtn.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(stuts, null, null)));
        registerBtn.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    registerBtn.setTextColor(Color.BLACK);
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogbtn4";
                    v.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(status, null, null)));
                } else {
                    registerBtn.setTextColor(Color.WHITE);
                    String status = "com.lenovo.nebula.tvuserdb:drawable/dialogbtn3";
                    v.setBackgroundDrawable(fres.getDrawable(fres.getIdentifier(status, null, null)));
                }
            }
        });
        buttonLayout.addView(registerBtn);

        dialogLayout.addView(buttonLayout, layout);

        // Mode 0: only login is offered; forget-password and register are disabled
        if (forD == 0) {
            // The forget-password row becomes unfocusable below, so down from the password field
            // has to skip straight to the login button.
            passwordLayout.setNextFocusDownId(LoginBtnID);
            passwdEdit.setNextFocusDownId(LoginBtnID);
            loginBtn.setNextFocusUpId(PasswordLayoutID);
            loginBtn.setNextFocusRightId(LoginBtnID);
            // Greying and disabling are visual and focus changes only. The forget-password row's
            // click listener is still attached.
            forgetPasswordLayout.setClickable(false);
            forgetPasswordLayout.setFocusable(false);
            getPasswordText.setTextColor(Color.rgb(64, 64, 64));
            // setEnabled(false) stops register clicks, and setFocusable(false) keeps the D-pad
            // from landing on the button.
            registerBtn.setEnabled(false);
            registerBtn.setFocusable(false);
            registerBtn.setTextColor(Color.rgb(64, 64, 64));
        }

        return dialogLayout;
    }

    /**
     * Attaches actions to a dialog whose content came from createLenovoDialogView. It looks the
     * views up by their fixed ids, so it must run after that content is set, and it throws
     * NullPointerException if any view is missing. Leaving through forget-password, register or
     * cancel reports failure to the stored listener with that reason.
     */
    public static void setLenovoDialog(final Context fcontext, final Dialog lenovoDialog, final Dialog progressDialog, final PsDeviceMacAddrInterface withImei) {
        // Replaces the broadcast-only listener from createLenovoDialogView. The find-password
        // intent is still sent, and now the listener hears "forgetPassword" and the dialog closes.
        CLinearLayout forgetPasswordLayout = (CLinearLayout) lenovoDialog.findViewById(ForgetPWDLayoutID);
        forgetPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("lenovo.intent.action.ACCOUNT_FIND_PASSWORD");
                fcontext.sendBroadcast(intent);

                Log.i(LENOVOTAG, "Into find password");
                // The listener is notified before the dialog is dismissed. Calling dismiss() does
                // not trigger the cancel listener, so no extra "cancel" report follows.
                lenovoCallback.onFinished(false, "forgetPassword");
                if (lenovoDialog != null && lenovoDialog.isShowing()) {
                    lenovoDialog.dismiss();
                    Log.i(LENOVOTAG, "Dismiss lenovo dialog for forgetPassword");
                }
            }
        });

        CButton registerBtn = (CButton) lenovoDialog.findViewById(RegisterBtnID);
        registerBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("lenovo.intent.action.ACCOUNT_REGISTER");
                fcontext.sendBroadcast(intent);

                Log.i(LENOVOTAG, "Into register");
                lenovoCallback.onFinished(false, "register");
                if (lenovoDialog != null && lenovoDialog.isShowing()) {
                    lenovoDialog.dismiss();
                    Log.i(LENOVOTAG, "Dismiss lenovo dialog for register");
                }

            }
        });

        // Fires on user cancellation such as the back key, not on the dismiss() calls above. It
        // reports "cancel" without closing anything else.
        lenovoDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                lenovoCallback.onFinished(false, "cancel");
                Log.i(LENOVOTAG, "Dismiss lenovo dialog for cancel");
            }
        });

        CButton loginBtn = (CButton) lenovoDialog.findViewById(LoginBtnID);
        loginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when preCheck passes is the progress dialog shown and the background login
                // started. A failed check has already marked the fields and moved focus.
                if (preCheck(fcontext, lenovoDialog)) {
                    try {
                        Log.i(LENOVOTAG, "Precheck success");
                        // Shown on the UI thread before the worker starts. loginLenovo dismisses
                        // it on every outcome.
                        progressDialog.show();
                        Log.i(LENOVOTAG, "Show progress dialog");
                        loginLenovo(fcontext, lenovoDialog, progressDialog, withImei);
                    } catch (Exception e) {
                        Log.i(LENOVOTAG, e.toString());
                    }

                } else {
                    Log.i(LENOVOTAG, "Precheck fail");
                }
            }
        });
    }

    /**
     * Same wiring as the other overload, except that the forget-password listener is replaced only
     * when forD is 0. For any other forD, the row keeps createLenovoDialogView's broadcast-only
     * listener, which neither notifies the listener nor dismisses the dialog.
     */
    public static void setLenovoDialog(final Context fcontext, final Dialog lenovoDialog, final Dialog progressDialog, int forD, final PsDeviceMacAddrInterface withImei) {
        // In mode 0, createLenovoDialogView has made this row unclickable and unfocusable, so the
        // listener set here is reached only if those flags are changed elsewhere.
        if (forD == 0) {
            CLinearLayout forgetPasswordLayout = (CLinearLayout) lenovoDialog.findViewById(ForgetPWDLayoutID);
            forgetPasswordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("lenovo.intent.action.ACCOUNT_FIND_PASSWORD");
                    fcontext.sendBroadcast(intent);

                    Log.i(LENOVOTAG, "Into find password");
                    lenovoCallback.onFinished(false, "forgetPassword");
                    if (lenovoDialog != null && lenovoDialog.isShowing()) {
                        lenovoDialog.dismiss();
                        Log.i(LENOVOTAG, "Dismiss lenovo dialog for forget password");
                    }
                }
            });
        }

        CButton registerBtn = (CButton) lenovoDialog.findViewById(RegisterBtnID);
        registerBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("lenovo.intent.action.ACCOUNT_REGISTER");
                fcontext.sendBroadcast(intent);

                Log.i(LENOVOTAG, "Into register");
                lenovoCallback.onFinished(false, "register");
                if (lenovoDialog != null && lenovoDialog.isShowing()) {
                    lenovoDialog.dismiss();
                    Log.i(LENOVOTAG, "Dismiss lenovo dialog for register");
                }

            }
        });

        lenovoDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                lenovoCallback.onFinished(false, "cancel");
                Log.i(LENOVOTAG, "Dismiss lenovo dialog for cancel");
            }
        });

        CButton loginBtn = (CButton) lenovoDialog.findViewById(LoginBtnID);
        loginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preCheck(fcontext, lenovoDialog)) {
                    try {
                        Log.i(LENOVOTAG, "Precheck success");
                        progressDialog.show();
                        Log.i(LENOVOTAG, "Show progress dialog");
                        loginLenovo(fcontext, lenovoDialog, progressDialog, withImei);
                    } catch (Exception e) {
                        Log.i(LENOVOTAG, e.toString());
                    }

                } else {
                    Log.i(LENOVOTAG, "Precheck fail");
                }
            }
        });
    }

    /**
     * Returns true only when neither error icon is showing and both fields are non-empty.
     * Otherwise it marks the failing fields with the not-null message, moves focus and returns
     * false. It tests emptiness only; format problems reach it through the icons that the focus
     * listeners show. If the resource package fails to load, it returns false.
     */
    private static boolean preCheck(Context fcontext, Dialog lenovoDialog) {
        Resources fres = null;
        try {
            fres = fcontext.getPackageManager().getResourcesForApplication("com.lenovo.nebula.tvuserdb");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        
        
        // Found by the fixed ids, so this works only on a dialog built by createLenovoDialogView.
        final ImageView usernameErrorImage = (ImageView) lenovoDialog.findViewById(UsernameErrorImageID);
        final ImageView passwordErrorImage = (ImageView) lenovoDialog.findViewById(PasswordErrorImageID);
        final TextView usernameErrorText = (TextView) lenovoDialog.findViewById(UsernameErrorTextID);
        final TextView passwordErrorText = (TextView) lenovoDialog.findViewById(PasswordErrorTextID);
        final CFrameLayout usernameSubLayout = (CFrameLayout) lenovoDialog.findViewById(UsernameLayoutID);
        final CFrameLayout passwordSubLayout = (CFrameLayout) lenovoDialog.findViewById(PasswordLayoutID);
        final CEditText usernameEdit = (CEditText) lenovoDialog.findViewById(UsernameEditID);
        final CEditText passwdEdit = (CEditText) lenovoDialog.findViewById(PasswordEditID);

        String status;
        // An existing user name error blocks login and focuses that field. An empty password is
        // marked too, so both problems show in one pass.
        if (usernameErrorImage.getVisibility() == View.VISIBLE) {
            usernameSubLayout.requestFocus();
            if (passwdEdit.getText().toString().equals("")) {
                passwordErrorImage.setVisibility(View.VISIBLE);
                status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_not_null";
                passwordErrorText.setText(fres.getString(fres.getIdentifier(status, null, null)));
                passwordErrorText.setVisibility(View.VISIBLE);
                return false;
            } else {
                return false;
            }
        } else if (passwordErrorImage.getVisibility() == View.VISIBLE) {
            // With only a password error showing, an empty user name takes priority for focus.
            // Otherwise focus returns to the password field.
            if (usernameEdit.getText().toString().equals("")) {
                usernameErrorImage.setVisibility(View.VISIBLE);
                status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_not_null";
                usernameErrorText.setText(fres.getString(fres.getIdentifier(status, null, null)));
                usernameErrorText.setVisibility(View.VISIBLE);
                usernameSubLayout.requestFocus();
                return false;
            } else {
                passwordSubLayout.requestFocus();
                return false;
            }
        }
        else if (usernameEdit.getText().toString().equals("")) {
            // Example: both fields empty and no icons showing. Both fields get the not-null
            // message, and focus ends on the user name frame because it was requested first.
            usernameErrorImage.setVisibility(View.VISIBLE);
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_not_null";
            usernameErrorText.setText(fres.getString(fres.getIdentifier(status, null, null)));
            usernameErrorText.setVisibility(View.VISIBLE);
            usernameSubLayout.requestFocus();
            if (passwdEdit.getText().toString().equals("")) {
                passwordErrorImage.setVisibility(View.VISIBLE);
                status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_not_null";
                passwordErrorText.setText(fres.getString(fres.getIdentifier(status, null, null)));
                passwordErrorText.setVisibility(View.VISIBLE);
                return false;
            } else {
                return false;
            }
        } else if (passwdEdit.getText().toString().equals("")) {
            // Reached only when the user name is non-empty and no icons are showing, so only the
            // password is marked and focused.
            passwordErrorImage.setVisibility(View.VISIBLE);
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_not_null";
            passwordErrorText.setText(fres.getString(fres.getIdentifier(status, null, null)));
            passwordErrorText.setVisibility(View.VISIBLE);
            passwordSubLayout.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Reads both fields on the calling UI thread before starting the worker, so the thread works
     * on fixed strings. Both values are trimmed, so leading and trailing spaces never reach the
     * server. The progress dialog is closed on every path. Errors go to showError, and success
     * closes the login dialog and notifies the stored listener.
     */
    private static void loginLenovo(final Context fcontext,
                                    final Dialog lenovoDialog,
                                    final Dialog progressDialog,
                                    final PsDeviceMacAddrInterface withImei) {
        final CEditText usernameEdit = (CEditText) lenovoDialog.findViewById(UsernameEditID);
        final CEditText passwdEdit = (CEditText) lenovoDialog.findViewById(PasswordEditID);

        final String username = usernameEdit.getText().toString().trim();
        final String password = passwdEdit.getText().toString().trim();

        // The network check and the blocking sign-in call run on this worker thread, so the UI
        // keeps running while the progress dialog is shown.
        new Thread() {
            public void run() {
                if ( !CommUtils.checkNetwork(fcontext)) {
                	Log.i(LENOVOTAG, "loginLenovo(): Network is null or unavailable");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        Log.i(LENOVOTAG, "loginLenovo(): Dismiss progress dialog");
                    }
                    showError(fcontext, lenovoDialog, "USS-0-1");
                } else {
                    // Signs in against the realm that getStData saved, not the fixed realm used by
                    // loginUser.
                    String stData = PsUserServerToolkitL.loginUserST(fcontext, dialogRid, username, password, withImei);
                    // As in loginUser, a result beginning with "USS" is an error code. showError
                    // maps it to a field message and keeps the login dialog open for another try.
                    if (stData.substring(0, 3).equalsIgnoreCase("USS")) {
                    	Log.i(LENOVOTAG, "loginLenovo(): st error: " + stData);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            Log.i(LENOVOTAG, "loginLenovo(): Dismiss progress dialog");
                        }
                        showError(fcontext, lenovoDialog, stData);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            Log.i(LENOVOTAG, "loginLenovo(): Dismiss progress dialog");
                        }
                        // Both dialogs close before the cache, broadcast and listener steps, so
                        // the listener never sees the login dialog still showing.
                        if (lenovoDialog != null && lenovoDialog.isShowing()) {
                            lenovoDialog.dismiss();
                            Log.i(LENOVOTAG, "loginLenovo(): Dismiss lenovo dialog for success login");
                        }

                        // Caches the trimmed name the user typed, which the next dialog will
                        // pre-fill.
                        setLenovoUserCache(fcontext, username);
                        WeiboService.checkBind(fcontext);

                        Intent intent = new Intent("android.intent.action.lenovouser.login");
                        fcontext.sendBroadcast(intent);
                        Log.i(LENOVOTAG, "send broadcast for login");

                        // Called on this worker thread, so the listener must move to the UI thread
                        // itself before touching views.
                        lenovoCallback.onFinished(true, stData);
                    }
                }
            }
        }.start();
    }
    

    /**
     * Maps a server error code to a message and to one of three display targets, then applies it
     * on the UI thread. Codes it does not list keep the unknown-error message with target 3. It
     * needs fcontext to be an Activity for runOnUiThread.
     */
    private static void showError(Context fcontext, Dialog lenovoDialog, String mErrCode) {        
        // 3 is the fallback for any code that matches no branch below.
        int errorType = 3;// 1:usernameError, 2:passwordError, 3:statusTextError
        String errorMsg = "";

        Resources fres = null;
        try {
            fres = fcontext.getPackageManager().getResourcesForApplication("com.lenovo.nebula.tvuserdb");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message lookups run on the caller's thread, which is loginLenovo's worker. Only the
        // view changes are posted to the UI thread.
        String status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_unknown_error";
        errorMsg = fres.getString(fres.getIdentifier(status, null, null));

        // Codes are compared exactly and in full. Example: "USS-0101" selects the password-error
        // message with target 2, so the password field is marked, cleared and focused.
        if (mErrCode.equals("USS-0100")) {

            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_input_emailOrPhone";
            errorMsg = fres.getString(fres.getIdentifier(status, null, null));
            errorType = 1;
        } else if (mErrCode.equals("USS-0103")) {
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_username_not_exist";
            errorMsg = fres.getString(fres.getIdentifier(status, null, null));
            errorType = 1;
        } else if (mErrCode.equals("USS-0105")) {
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_username_not_activation";
            errorMsg = fres.getString(fres.getIdentifier(status, null, null));
            errorType = 1;
        } else if (mErrCode.equals("USS-0111")) {
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_username_is_disable";
            errorMsg = fres.getString(fres.getIdentifier(status, null, null));
            errorType = 1;
        } else if (mErrCode.equals("USS-0121")) {
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_invalid_realm";
            errorMsg = fres.getString(fres.getIdentifier(status, null, null));
            errorType = 3;
        } else if (mErrCode.equals("USS-0151")) {
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_username_is_lock";
            errorMsg = fres.getString(fres.getIdentifier(status, null, null));
            errorType = 1;
        } else if (mErrCode.equals("USS-0101")) {
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_password_error";
            errorMsg = fres.getString(fres.getIdentifier(status, null, null));
            errorType = 2;
        } else if (mErrCode.equals("USS-0170")) {
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_input_4_20_char";
            errorMsg = fres.getString(fres.getIdentifier(status, null, null));
            errorType = 2;
        } else if (mErrCode.equals("USS-0-1")) {
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_network_error";
            errorMsg = fres.getString(fres.getIdentifier(status, null, null));
            errorType = 3;
        } else if (mErrCode.equals("USS-0403")) {
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_proxy_deny";
            errorMsg = fres.getString(fres.getIdentifier(status, null, null));
            errorType = 3;
        } else if (mErrCode.equals("USS-0407")) {
            status = "com.lenovo.nebula.tvuserdb:string/lenovodialog_proxy_authentication_required";
            errorMsg = fres.getString(fres.getIdentifier(status, null, null));
            errorType = 3;        
        }
        
        // Found by fixed id on the worker thread and used only inside the posted Runnable.
        final ImageView usernameErrorImage = (ImageView) lenovoDialog.findViewById(UsernameErrorImageID);
        final ImageView passwordErrorImage = (ImageView) lenovoDialog.findViewById(PasswordErrorImageID);
        final TextView usernameErrorText = (TextView) lenovoDialog.findViewById(UsernameErrorTextID);
        final TextView passwordErrorText = (TextView) lenovoDialog.findViewById(PasswordErrorTextID);
        final CFrameLayout usernameSubLayout = (CFrameLayout) lenovoDialog.findViewById(UsernameLayoutID);
        final CFrameLayout passwordSubLayout = (CFrameLayout) lenovoDialog.findViewById(PasswordLayoutID);
        final CEditText passwordEdit = (CEditText) lenovoDialog.findViewById(PasswordEditID);

        // Copied into final locals so the anonymous Runnable can capture the chosen message and
        // target.
        final int ferrorType = errorType;
        final String ferrorMsg = errorMsg;
        ((Activity) fcontext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Target 1 marks the user name field and focuses it, hides any password error and
                // clears the password, so the user retypes it.
                if (ferrorType == 1) {
                    usernameErrorImage.setVisibility(View.VISIBLE);
                    usernameErrorText.setText(ferrorMsg);
                    usernameErrorText.setVisibility(View.VISIBLE);
                    usernameSubLayout.requestFocus();
                    passwordErrorImage.setVisibility(View.INVISIBLE);
                    passwordErrorText.setVisibility(View.INVISIBLE);
                    passwordEdit.setText("");
                } else if (ferrorType == 2) {
                    usernameErrorImage.setVisibility(View.INVISIBLE);
                    usernameErrorText.setVisibility(View.INVISIBLE);
                    passwordErrorImage.setVisibility(View.VISIBLE);
                    passwordErrorText.setText(ferrorMsg);
                    passwordErrorText.setVisibility(View.VISIBLE);
                    passwordEdit.setText("");
                    passwordSubLayout.requestFocus();
                } else if (ferrorType == 3) {
                    // Target 3 has no field of its own. The message goes into the password error
                    // label, shown without the password icon and with no change of focus.
                    usernameErrorImage.setVisibility(View.INVISIBLE);
                    usernameErrorText.setVisibility(View.INVISIBLE);
                    passwordErrorImage.setVisibility(View.INVISIBLE);
                    passwordErrorText.setText(ferrorMsg);
                    passwordErrorText.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Builds a JSON-style event string by plain concatenation. token and did are inserted without
     * escaping, so a quote inside them would break the structure. The time is whole seconds since
     * the epoch.
     */
    private static String getEventString(String token, String did) {
        StringBuffer mDetailStr = new StringBuffer(256);
        mDetailStr.append("{").append("\"event\":\"").append(token).append("\",");
        mDetailStr.append("\"properties\":{");
        mDetailStr.append("\"userid\":\"").append(did).append("\",");
        // Integer division drops the milliseconds; for example, 12345678 ms becomes 12345.
        mDetailStr.append("\"time\":").append(System.currentTimeMillis() / 1000L);
        mDetailStr.append("}}");

        return mDetailStr.toString();
    }
}
