/*
 * Collects a real name and an ID card number, checks both locally, and sends them for identity
 * verification through the AuthenManager instance. The answer comes back through the
 * DataResultInterface callbacks that this activity implements. The confirm button runs
 * attemptAuthen, which either marks field errors or shows the progress view and calls authen.
 * ShowData or Failed then hides the progress view and updates the screen. Each outcome, including
 * the user pressing cancel, is also passed to the identity listener taken from the LenovoPayment
 * instance, when one is set.
 */
package com.lenovo.stv.payment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.stv.payment.R;
import com.lenovo.stv.payment.datamanager.AuthenManager;
import com.lenovo.stv.payment.lepay.LenovoPayment;
import com.lenovo.stv.payment.models.AuthenData;
import com.lenovo.stv.payment.utils.LenovoPaymentUtil;
import com.lenovo.stv.payment.utils.ToastHelper;
import com.lenovo.stv.payment.view.HoverTextView;

public class RealNameAuthActivity extends Activity implements AuthenManager.DataResultInterface{
    private final static String TAG = RealNameAuthActivity.class.getSimpleName();

    private final static int AUTHEN_SUCCESS = 0x0000;
	private EditText                    mRealNameView;
    private EditText                    mIdCardNumView;
    private TextView                    mRealNameError;
    private TextView                    mIdCardNumError;

    private View                        mAuthContainerView;
    private View                        mAuthResultContainer;

    private View                        mProgressView;

    private TextView                    mAuthResult;
    private TextView                    mAuthFail;

    private HoverTextView               mConfirmBtn;
    private HoverTextView               mCancelBtn;

	private int                         versionCode;
	
	private AuthenManager               authenManager;

	private String                      realName;

	private Context mContext;

	private boolean                     authenResult = false;
	
	/**
	 * Fetched from the payment instance at the end of onCreate; every path that uses it checks for
	 * null, since no listener may be registered.
	 */
	private LenovoPayment.IdentityAuthenListener listener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname_auth);
		mContext = this;
		// Set up the authentication form.
		mRealNameView = (EditText) findViewById(R.id.realname);
		mIdCardNumView = (EditText) findViewById(R.id.id_card_num);


		mRealNameView.setOnKeyListener(editTextOnKeyListener);
		mIdCardNumView.setOnKeyListener(editTextOnKeyListener);

		mRealNameView.setOnFocusChangeListener(editTextOnFocusChangeListener);
		mIdCardNumView.setOnFocusChangeListener(editTextOnFocusChangeListener);

		mRealNameError = (TextView) findViewById(R.id.realname_error);
		mIdCardNumError = (TextView) findViewById(R.id.id_card_num_error);

		mAuthContainerView = findViewById(R.id.realname_auth_form);
		mAuthResultContainer = findViewById(R.id.auth_result_view);


		mProgressView = findViewById(R.id.auth_progress_container);
		mAuthResult = (TextView) findViewById(R.id.auth_result);
		mAuthFail = (TextView) findViewById(R.id.auth_fail);
		
		authenManager = AuthenManager.getInstance();
		// Routes verification replies from the shared manager to ShowData, NoData and Failed
		// below.
		authenManager.setDataResultListener(this);
		mConfirmBtn = (HoverTextView) findViewById(R.id.confirm_btn);
        mConfirmBtn.setOnHoverListener(buttonHoverListener);
		mConfirmBtn
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						attemptAuthen();
					}
				});
		mCancelBtn = (HoverTextView) findViewById(R.id.cancel_btn);
        mCancelBtn.setOnHoverListener(buttonHoverListener);
		mCancelBtn
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Cancelling counts as a failed verification for the caller, so the
						// listener hears the cancel message before the activity closes.
						if(listener!=null){
							listener.onFaile(getString(R.string.authen_fail_user_cancel));
						}
						RealNameAuthActivity.this.finish();
					}
				});
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo info = packageManager.getPackageInfo(
					mContext.getPackageName(), 0x00000001);

			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		listener = LenovoPayment.getInstance().getIdentityAuthenListener();
	}
	/**
	 * Marks a button selected while a pointer hovers over it, so a selected-state drawable can
	 * highlight it; returning false leaves the event to the view's own handling.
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
     * Consuming Enter on both fields stops that key from reaching the EditText, so it has no
     * effect there; every other key passes through.
     */
    private View.OnKeyListener editTextOnKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(KeyEvent.KEYCODE_ENTER == keyCode){
                return true;
            }
            return false;
        }
    };

    private View.OnFocusChangeListener editTextOnFocusChangeListener = new View.OnFocusChangeListener() {


        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };



	/**
	 * Both checks always run, so errors for both fields can show at once; because the ID switch
	 * runs second, its field wins focus when both fail. For example, an empty name with a
	 * non-numeric ID shows both messages and focuses the ID field. A request is sent only when
	 * neither switch sets cancel.
	 */
	private void attemptAuthen() {

		// Reset errors.
		mRealNameError.setVisibility(View.GONE);
		mIdCardNumError.setVisibility(View.GONE);
		mAuthFail.setVisibility(View.VISIBLE);
		// Store values at the time of the authentication attempt.
		realName = mRealNameView.getText().toString();

		String idCardNum = mIdCardNumView.getText().toString();


		boolean cancel = false;
		View focusView = null;
		// Any code from isLegalName other than the three handled here falls to default and counts
		// as valid; the same holds for isLegalId below.
		int result = LenovoPaymentUtil.isLegalName(realName);

		switch (result) {
		case LenovoPaymentUtil.NAME_IS_NULL:// real name null
			mRealNameError.setText(R.string.error_null_realname);
			mRealNameError.setVisibility(View.VISIBLE);
			focusView = mRealNameView;
			cancel = true;
			break;
		case LenovoPaymentUtil.ONLY_SUPPORT_CHINESE:// contains illegal character
			mRealNameError.setText(R.string.illegal_realname);
			mRealNameError.setVisibility(View.VISIBLE);
			focusView = mRealNameView;
			cancel = true;
			break;
		case LenovoPaymentUtil.NAME_TOO_LONG:
			mRealNameError.setText(R.string.toolong_realname);
			mRealNameError.setVisibility(View.VISIBLE);
			focusView = mRealNameView;
			cancel = true;
			break;
		default:
			break;
		}
		result = LenovoPaymentUtil.isLegalId(idCardNum);
		switch (result){
		case LenovoPaymentUtil.ID_IS_NULL:
			mIdCardNumError.setText(R.string.id_card_num_is_null);
			mIdCardNumError.setVisibility(View.VISIBLE);
			focusView = mIdCardNumView;
			cancel = true;
			break;
		case LenovoPaymentUtil.ID_SUPPORT_NUM:
			mIdCardNumError.setText(R.string.id_card_must_be_number);
			mIdCardNumError.setVisibility(View.VISIBLE);
			focusView = mIdCardNumView;
			cancel = true;
			break;
		case LenovoPaymentUtil.ID_LENGTH_NOT_CORRECT:
			mIdCardNumError.setText(R.string.id_card_num_error_length);
			mIdCardNumError.setVisibility(View.VISIBLE);
			focusView = mIdCardNumView;
			cancel = true;
			break;
		default:
			break;
		}
		
		if (cancel){
			focusView.requestFocus();
		}else{
			// The progress view stays up until ShowData or Failed hides it.
			showProgress(true);
			authen(realName, idCardNum);
		}
	}
	
	/**
	 * Shows or hides the progress UI.
	 */
	private void showProgress(final boolean show) {
		mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void authen(final String realName, final String id_card_num) {
		Log.i(TAG, "authen");
		authenManager.executeAuthen("https://auth.example/lid/realIdentity", realName, id_card_num, mContext);
	}
	
	/**
	 * Both branches replace the form with the result panel, and errorMsg is not read; the failure
	 * branch takes its text from data, so data must be non-null there.
	 */
	private void changeView(boolean success, String errorMsg, AuthenData data) {
		showProgress(false);
		if (success) {
			Log.i(TAG, "show authen success");
			mAuthFail.setVisibility(View.INVISIBLE);
			mAuthContainerView.setVisibility(View.GONE);
			mAuthResultContainer.setVisibility(View.VISIBLE);
			// Uses the name captured in attemptAuthen, not the field's current text.
			mAuthResult.setText( realName + getString(R.string.has_authen));
		} else {
			Log.i(TAG, "show authen fail");
			mAuthFail.setVisibility(View.INVISIBLE);
			mAuthContainerView.setVisibility(View.GONE);
			mAuthResultContainer.setVisibility(View.VISIBLE);
			mAuthResult.setText( data.getMsg());

		}
	}

	@Override
	public void ShowData(Object data) {
		AuthenData authenData = (AuthenData) data;
		if(authenData!=null){
			if( authenData.getCode()==0){
				authenResult = true;
				changeView(true,authenData.getMsg(), authenData);
				if(listener!=null){
					listener.onSuccess();
				}
			}else{
				showProgress(false);
				ToastHelper.showToast(this,authenData.getMsg());
				if(listener!=null){
					listener.onFaile(authenData.getMsg());
				}
			}
		}else{
			showProgress(false);
			mAuthFail.setVisibility(View.VISIBLE);
			mAuthFail.setText(getString(R.string.authen_fail_no_data));
			if(listener!=null){
				listener.onFaile(getString(R.string.authen_fail_no_data));
			}
		}

	}

	@Override
	public void NoData() {

	}

	@Override
	public void Failed(String volleyerror, int code, String url) {
		// The raw error text goes to the inline label, while the listener receives the fixed
		// no-data string instead.
		showProgress(false);
		mAuthFail.setVisibility(View.VISIBLE);
		mAuthFail.setText(volleyerror);
		if(listener!=null){
			listener.onFaile(getString(R.string.authen_fail_no_data));
		}
	}
}
