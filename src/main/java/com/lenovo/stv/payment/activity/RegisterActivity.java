/*
 * Registers a new account from a mobile number, password and check code, then treats the reply as
 * a login. The send-code button asks RegisterManager for a check code and starts a 60-second
 * countdown that locks the button. The register button validates the fields and submits them.
 * RegisterManager answers through showData, which separates the two request kinds by a type code,
 * and through failed for errors. A successful reply stores the returned account values, records
 * the buyer id on Product and sets an activity result. Unless direct login is on, it then opens
 * the pay activity and finishes.
 */
package com.lenovo.stv.payment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.stv.payment.R;
import com.lenovo.stv.payment.datamanager.RegisterManager;
import com.lenovo.stv.payment.models.CheckCode;
import com.lenovo.stv.payment.models.LoginData;
import com.lenovo.stv.payment.models.Product;
import com.lenovo.stv.payment.utils.Constant;
import com.lenovo.stv.payment.utils.LenovoPaymentUtil;
import com.lenovo.stv.payment.utils.UrlUtil;
import com.lenovo.stv.payment.view.HoverTextView;

public class RegisterActivity extends Activity implements RegisterManager.DataResultInterface {
    private final static String TAG = RegisterActivity.class.getSimpleName();

    private EditText                    mAccountView;
    private EditText                    mPasswordView;
    private EditText                    mCheckCodeView;

    private View                        mLoginFormView;
    private View                        mLoginResultView;
    private View                        mProgressView;

    private TextView                    mLoginResult;
    private TextView                    mAccountError;
    private TextView                    mPasswordError;

    private HoverTextView               mSendCheckCode;

    private CountDownTimer              countDownTimer;

    private TextView                    mRegisterFailView;

    private int                         versionCode;

    private RegisterManager             registerManager;

    private String                      accountId;
    private String                      password;
    private String                      accountName;

    private Context                     mContext;

    /**
     * Seconds left on the send-code countdown, shared by the timer callbacks; onFinish resets it
     * to 60 for the next run.
     */
    private int time = 60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lenovo_register);
        mContext = this;

        mAccountView = (EditText) findViewById(R.id.register_account_ed);

        mPasswordView = (EditText) findViewById(R.id.register_password_ed);

        mCheckCodeView = (EditText) findViewById(R.id.register_check_code_ed);

        mLoginFormView = findViewById(R.id.register_login_form);

        mLoginResultView = findViewById(R.id.login_result_view);

        mProgressView = findViewById(R.id.login_progress);

        mLoginResult = (TextView) findViewById(R.id.login_result);

        mAccountError = (TextView) findViewById(R.id.register_account_error);

        mPasswordError = (TextView) findViewById(R.id.register_password_error);

        mSendCheckCode = (HoverTextView) findViewById(R.id.register_check_code_btn);
        mSendCheckCode.setOnHoverListener(buttonHoverListener);

        mSendCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               final String account = mAccountView.getText().toString();
                Log.i(TAG,"account is:" + account);
                String url = UrlUtil.convertUrl(getApplicationContext(),
                "https://api.example/lid/lidcloud/sendRegCode");
                // The countdown starts right after this call, whatever the request's outcome, so
                // the button locks even when sending fails.
                RegisterManager.getInstance().executeCheckCode(url,account, mContext);
                // Runs one-second ticks for 60 seconds. Each tick decrements time before writing
                // it to the label, so the first tick shows 59 followed by the timer text, and
                // keeps the button unclickable until onFinish restores the label and clickability.
                countDownTimer = new CountDownTimer(60*1000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        time--;
                        mSendCheckCode.setText(time + getString(R.string.check_code_timmer));
                        mSendCheckCode.setClickable(false);
                    }

                    @Override
                    public void onFinish() {
                        mSendCheckCode.setText(R.string.send_check_code_text);
                        mSendCheckCode.setClickable(true);
                        mSendCheckCode.clearFocus();
                        time = 60;
                    }
                }.start();
            }
        });




        // Set up the register button.

        HoverTextView mRegisterBtn = (HoverTextView) findViewById(R.id.register_btn);
        mRegisterBtn.setOnHoverListener(buttonHoverListener);
        mRegisterBtn
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        attemptRegisterLogin();
                    }
                });

        mRegisterFailView = (TextView)findViewById(R.id.register_login_fail);

        registerManager = RegisterManager.getInstance();

        // Makes this activity the receiver of both check-code and register replies from the shared
        // manager.
        registerManager.setDataResultListener(this);

        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(
                    mContext.getPackageName(), 0x00000001);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Shows the selected state on a button while a pointer hovers over it; returning false keeps
     * the view's default hover handling.
     */
    private View.OnHoverListener buttonHoverListener = new View.OnHoverListener() {

        @Override
        public boolean onHover(View v, MotionEvent event) {       
            int action = event.getAction();
            switch (action) {
				case MotionEvent.ACTION_HOVER_ENTER:
					v.setSelected(true);
					break;
				case MotionEvent.ACTION_HOVER_MOVE:
					if (!v.isSelected()) {
						v.setSelected(true);
					}
					break;
				case MotionEvent.ACTION_HOVER_EXIT:
					v.setSelected(false);
					break;
				default:
					break;
            }
            return false;
        }
    };

    /**
     * The checks form an else-if chain, so only the first problem is reported: an empty account,
     * then a non-mobile account, then a bad password. The check code is sent as typed, with no
     * local check. For example, a valid number with the password abc flags only the password
     * field.
     */
    private void attemptRegisterLogin() {

        // Reset errors.
        mAccountError.setVisibility(View.GONE);
        mPasswordError.setVisibility(View.GONE);

        // Store values at the time of the login attempt.
        accountName = mAccountView.getText().toString();
        password = mPasswordView.getText().toString();
        String checkCode = mCheckCodeView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(accountName)) {
            mAccountError.setText(R.string.error_null_account);
            mAccountError.setVisibility(View.VISIBLE);
            focusView = mAccountView;
            cancel = true;
        } else if (!LenovoPaymentUtil.isMobileNO(accountName)){
            mAccountError.setText(R.string.error_invalid_account);
            mAccountError.setVisibility(View.VISIBLE);
            focusView = mAccountView;
            cancel = true;
        } else if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
            // Check for a valid password.
            mPasswordError.setText(R.string.error_invalid_password);
            mPasswordError.setVisibility(View.VISIBLE);
            focusView = mPasswordView;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgress(true);
            registerAndLogin(accountName, password, checkCode, versionCode, mContext);
        }
    }

    /**
     * Needs more than four characters: abcd fails, abcde passes.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }


    private void showProgress(final boolean show) {
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void registerAndLogin(final String accountName, final String password, final String checkCode, final int versionCode, final Context context) {
        Log.i(TAG, "register_and_login");
        String url = UrlUtil.convertUrl(getApplicationContext(),
        "https://api.example/lid/lidcloud/registerWithPswCode");
        registerManager.executeRegisterAndLogin(url, accountName, password, checkCode, versionCode, context);
    }

    private void checkFailMessage(String getmFailMsg) {
        Toast.makeText(mContext, getmFailMsg,
                Toast.LENGTH_LONG).show();
    }

    /**
     * errorMsg is used only on failure, where it is toasted and the form stays open for another
     * try.
     */
    private void changeView(boolean success, String errorMsg) {
        showProgress(false);
        if (success) {
            Log.i(TAG, "show login success");
            mLoginFormView.setVisibility(View.GONE);
            mLoginResultView.setVisibility(View.VISIBLE);
            mLoginResult.setText(accountName + getString(R.string.has_login));

            // The result is set before any finish, so the caller gets the registration code; when
            // IS_DIRECT_LOGIN is true the activity stays open on the result panel.
            finishResultActivity();

            if (!LenovoPaymentUtil.IS_DIRECT_LOGIN) {
                Intent intent = new Intent(this, LenovoPayActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            Log.i(TAG, "show login fail");
            checkFailMessage(errorMsg);

        }
    }

    @Override
    public void showData(int type, Object data) {
        if (type == RegisterManager.TYPE_CHECK_CODE) {
            CheckCode checkCodeData = (CheckCode) data;
            if (checkCodeData != null && checkCodeData.code == 200 && checkCodeData.status.equals("success")) {
                Toast.makeText(mContext, "验证码已经成功发送，请注意查收", Toast.LENGTH_LONG).show();
            }
        }else if (type == RegisterManager.TYPE_REGISTER_AND_LOGIN_DATA){
            LoginData loginData = (LoginData)data;
            if(loginData != null){
                if(loginData.code == 200 && loginData.status.equals("success") && loginData.data!=null){
                    LoginData userInfo = loginData;
                    // Saves the returned account values and sends a login sync action, then stores
                    // the account id in Product's static buyer_id field.
                    StvLIDTool.saveLenovoIdValues(mContext, userInfo);
                    StvLIDTool.sendSynchAction(mContext, "login");
                    Product.buyer_id = userInfo.getData().getUserInfo().getAccountID();
                    changeView(true, loginData.message);
                    Log.i(TAG, "register success changeView");
                }else {
                    changeView(false, loginData.message);
                }

            }else {
                changeView(false, getString(R.string.vod_login_unknown_error));
            }
        }
    }

    @Override
    public void noData() {

    }

    @Override
    public void failed(String volleyerror, int code, String url) {
        showProgress(false);
        Toast.makeText(mContext, volleyerror, Toast.LENGTH_LONG).show();
    }

    /**
     * Records the result code with an empty intent but does not finish the activity; changeView
     * does that when direct login is off.
     */
    private void finishResultActivity() {
        Intent intent = new Intent();
        // report the successful registration to the caller
        setResult(Constant.REGISTER_ACTIVITY_RETURN_CODE, intent);
    }

}
