/*
 * Collects an account and password, checks them locally, then sends them to a login endpoint
 * through the shared LoginManager singleton, which reports back to this activity through showData,
 * failed or noData. On success the result view replaces the form, and a message to mHandler saves
 * the returned login values with StvLIDTool and records the account id as Product.buyer_id. It
 * then either opens LenovoPayActivity or, when LenovoPaymentUtil.IS_DIRECT_LOGIN is set, finishes
 * after a delay. A result code is set before finishing, so a caller that started this screen for a
 * result can close too. The register button opens RegisterActivity for a result, and a matching
 * return code closes this screen as well.
 */
package com.lenovo.stv.payment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.stv.payment.R;
import com.lenovo.stv.payment.datamanager.LoginManager;
import com.lenovo.stv.payment.models.LoginData;
import com.lenovo.stv.payment.models.Product;
import com.lenovo.stv.payment.utils.Constant;
import com.lenovo.stv.payment.utils.LenovoPaymentUtil;
import com.lenovo.stv.payment.utils.UrlUtil;
import com.lenovo.stv.payment.view.HoverTextView;

public class NormalLoginActivity extends Activity implements LoginManager.DataResultInterface {

    private EditText mAccountView;
    private EditText mPasswordView;
    private TextView mAccountError;
    private TextView mPasswordError;
    private View mLoginContainerView;
    private View mLoginResultContainer;
    private View mProgressView;
    private HoverTextView mLoginBtn;
    private HoverTextView mRegisterbtn;
    private TextView mLoginResult;
    private TextView mLoginFail;
    private Context mContext;
    private LoginManager loginManager;
    /**
     * Set from the server response in showData before changeView queues the success message, and
     * read by mHandler for Product.buyer_id.
     */
    private String accountId;
    /**
     * Captured from the account field when a login attempt starts, and shown in the success text.
     */
    private String accountName;
    /**
     * Read in onCreate and passed with each login request; it stays 0 if the package lookup fails.
     */
    private int versionCode;

    private static final String TAG = NormalLoginActivity.class.getSimpleName();

    /**
     * Message 1 carries the LoginData queued by changeView on success; MSG_LOGIN_PAGE_EXIT is
     * posted by this handler itself in direct-login mode.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "show lenovo pay qrcode and save lenovoid values");
                    LoginData loginData = (LoginData) msg.obj;
                    StvLIDTool.saveLenovoIdValues(mContext, loginData);
                    StvLIDTool.sendSynchAction(mContext, "login");
                    Product.buyer_id = accountId;
                    if (!LenovoPaymentUtil.IS_DIRECT_LOGIN) {
                        //show lenovo pay qrcode screen
                        Intent intent = new Intent(NormalLoginActivity.this, LenovoPayActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        // In direct-login mode the success view stays on screen for
                        // LOGIN_PAGE_EXIT_DELAY_TIME before the exit message finishes the
                        // activity.
                        mHandler.sendEmptyMessageDelayed(Constant.MSG_LOGIN_PAGE_EXIT,Constant.LOGIN_PAGE_EXIT_DELAY_TIME);
                    }
                    break;
                case Constant.MSG_LOGIN_PAGE_EXIT:
                    NormalLoginActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lenovo_login);
        mContext = this;

        // Set up the login form.
        mAccountView = (EditText) findViewById(R.id.lenovo_account);
        mPasswordView = (EditText) findViewById(R.id.password);
        // The key listener consumes Enter in both fields, so a login can only be started with the
        // login button.
        mAccountView.setOnKeyListener(editTextOnKeyListener);
        mPasswordView.setOnKeyListener(editTextOnKeyListener);
        mAccountView.setOnFocusChangeListener(editTextOnFocusChangeListener);
        mPasswordView.setOnFocusChangeListener(editTextOnFocusChangeListener);
        mAccountError = (TextView) findViewById(R.id.account_error);
        mPasswordError = (TextView) findViewById(R.id.password_error);

        mLoginContainerView = (View) findViewById(R.id.normal_login_form);
        mLoginResultContainer = (View) findViewById(R.id.login_result_view);

        mProgressView = (View) findViewById(R.id.login_progress_container);

        mLoginResult = (TextView) findViewById(R.id.login_result);

        mRegisterbtn = (HoverTextView) findViewById(R.id.register_btn);

        mLoginFail = (TextView) findViewById(R.id.login_fail);

        loginManager = LoginManager.getInstance();
        // Registers this activity as the receiver of the login results that LoginManager reports.
        loginManager.setDataResultListener(this);

        mLoginBtn = (HoverTextView) findViewById(R.id.login_btn);
        mLoginBtn.setOnHoverListener(buttonHoverListener);
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        mRegisterbtn.setOnHoverListener(buttonHoverListener);
        mRegisterbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NormalLoginActivity.this, RegisterActivity.class);
                // The outcome is handled in onActivityResult under NORMAL_ACTIVITY_REQUEST_CODE.
                startActivityForResult(intent, Constant.NORMAL_ACTIVITY_REQUEST_CODE);
            }
        });

        PackageManager manager;
        manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 1);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the account first and the password only if the account passed, so at most one error
     * shows and focus moves to the first bad field. For example, the account "abc" fails
     * isMobileNO, and the password is not checked. Only when both pass does it show progress and
     * send the request.
     */
    private void attemptLogin() {
        // Reset errors.
        mAccountError.setVisibility(View.GONE);
        mPasswordError.setVisibility(View.GONE);

        // Store values at the time of the login attempt.
        accountName = mAccountView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid account.
        if (TextUtils.isEmpty(accountName)) {
            mAccountError.setText(R.string.error_null_account);
            mAccountError.setVisibility(View.VISIBLE);
            focusView = mAccountView;
            cancel = true;
        } else if (!LenovoPaymentUtil.isMobileNO(accountName)) {
            mAccountError.setText(R.string.error_invalid_account);
            mAccountError.setVisibility(View.VISIBLE);
            focusView = mAccountView;
            cancel = true;
        }

        // Check for a non-empty, valid password.
        if (!cancel && (TextUtils.isEmpty(password) || !isPasswordValid(password))) {
            mPasswordError.setText(R.string.error_invalid_password);
            mPasswordError.setVisibility(View.VISIBLE);
            focusView = mPasswordView;
            cancel = true;
        }

        // focusView is always set here when cancel is true, because every branch that sets cancel
        // also sets focusView.
        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgress(true);
            Login(accountName,password);
        }
    }

    private boolean isPasswordValid(String password) {
        // Needs at least 5 characters: "abcd" fails and "abcde" passes.
        return password.length() > 4;
    }

    private void showProgress(final boolean show) {
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void Login(String userName, String userPassword) {
        Log.i(TAG, "login");

        String url = "https://api.stvcloud.example/lid/lidcloud/loginByPsw";
        // The fixed URL is passed through UrlUtil.convertUrl with the application context before
        // the request is made.
        url = UrlUtil.convertUrl(getApplicationContext(), url);
        loginManager.executeLogin(url, userName, userPassword, versionCode, mContext);
    }

    /**
     * Hides the progress view on both paths. On success it sets the return code before anything
     * finishes the activity, then hands the saving and navigation to mHandler through a queued
     * message.
     */
    private void changeView(boolean result, String message,LoginData loginData) {
        showProgress(false);
        if (result) {
            Log.i(TAG, "show login success");
            finishResultActivity();
            mLoginContainerView.setVisibility(View.GONE);
            mLoginResultContainer.setVisibility(View.VISIBLE);
            mLoginResult.setText(accountName + getString(R.string.has_login));

            Message msg = Message.obtain();
            msg.obj = loginData;
            msg.what = 1;
            mHandler.sendMessage(msg);
        } else {
            Log.i(TAG, "show login fail");
            checkFailMessage(message);
        }
    }

    /**
     * Shows the server's message; the form stays visible so the user can try again.
     */
    private void checkFailMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Only sets the result code with an empty Intent. The caller reacts once this activity
     * actually finishes.
     */
    private void finishResultActivity(){
        Intent intent = new Intent();
        setResult(Constant.NORMAL_LOGIN_ACTIVITY_RETURN_CODE, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "normalLoginActivity onActivityResult requestCode:" + requestCode + ";;resultCode:" + resultCode);
        // Closes this screen only when registration returned REGISTER_ACTIVITY_RETURN_CODE, and
        // sets the login return code first so the caller closes too. Other results, such as
        // backing out of registration, leave the login form open.
        if (requestCode == Constant.NORMAL_ACTIVITY_REQUEST_CODE && resultCode == Constant.REGISTER_ACTIVITY_RETURN_CODE) {
            Log.i(TAG, "normalLoginActivity finish");
            finishResultActivity();
            NormalLoginActivity.this.finish();
        }
    }


    @Override
    public void showData(Object object) {
        LoginData loginData = (LoginData) object;
        if (loginData !=null){
            Log.i(TAG, "normalLoginActivity showData " +loginData.getData());
            if ("success".equals(loginData.getStatus()) && loginData.getData() != null) {
                accountId = loginData.getData().getUserInfo().getAccountID();
                changeView(true,loginData.getMessage(),loginData);
            }else{
                changeView(false,loginData.getMessage(), loginData);
            }
        }else{
            showProgress(false);
            Toast.makeText(mContext, R.string.vod_login_unknown_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void noData() {

    }

    @Override
    public void failed(String msg, int error, String errCode) {
        // Shows the message text passed in as a toast, after hiding the progress view so the form
        // can be used again.
        showProgress(false);
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    private View.OnKeyListener editTextOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning true consumes Enter; every other key returns false and gets its default
            // handling.
            if (KeyEvent.KEYCODE_ENTER == keyCode) {
                return true;
            }
            return false;
        }
    };

    private View.OnFocusChangeListener editTextOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
        }
    };

    /**
     * Marks the button selected while a pointer hovers over it. A move event selects it again if
     * it was cleared while still hovering. It returns false, so other hover handling still runs.
     */
    private View.OnHoverListener buttonHoverListener = new View.OnHoverListener() {

        @Override
        public boolean onHover(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_EXIT:
                    v.setSelected(false);
                    break;

                case MotionEvent.ACTION_HOVER_ENTER:
                    v.setSelected(true);
                    break;

                case MotionEvent.ACTION_HOVER_MOVE:
                    if (!v.isSelected())
                        v.setSelected(true);
                    break;
            }

            return false;
        }
    };

}
