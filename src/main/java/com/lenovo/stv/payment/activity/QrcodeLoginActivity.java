/*
 * Shows a QR code that encodes a mobile login page URL with the device serial and model. While the
 * screen is in the foreground, it polls a scan-status endpoint every 3 seconds through the
 * QrcodeManager singleton. Polling starts in onResume and is disposed in onPause or on a
 * successful login, so each resume starts a new interval. A success result goes from showData to
 * changeView, which shows the result view and passes the LoginData to mHandler; the handler saves
 * it, sets Product.buyer_id, and then either opens LenovoPayActivity or finishes after a delay.
 * The button opens NormalLoginActivity for a result, and pressing back reports a payment failure
 * to any registered pay callback.
 */
package com.lenovo.stv.payment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.stv.payment.R;
import com.lenovo.stv.payment.datamanager.QrcodeManager;
import com.lenovo.stv.payment.lepay.LenovoPayment;
import com.lenovo.stv.payment.models.LoginData;
import com.lenovo.stv.payment.models.Product;
import com.lenovo.stv.payment.utils.Constant;
import com.lenovo.stv.payment.utils.LenovoPaymentUtil;
import com.lenovo.stv.payment.utils.QRCodeEncoder;
import com.lenovo.stv.payment.utils.UrlUtil;
import com.lenovo.stv.payment.view.HoverTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class QrcodeLoginActivity extends Activity implements QrcodeManager.DataResultInterface {

    /**
     * The current polling subscription; each onResume replaces it with a new one.
     */
    private Disposable mDisposable;
    private String accountId;
    private String accountName;
    private View mLoginContainerView;
    private View mLoginResultContainer;
    private TextView mLoginResult;
    private ImageView qrcodeView;
    private HoverTextView normalLoginButton;
    private Context mContext;
    private QrcodeManager qrcodeManager;
    private LenovoPayment.PayCallBack payCallBack;

    private static final String TAG = QrcodeLoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lenovo_qrcode);
        mContext = this;
        qrcodeView = (ImageView) findViewById(R.id.qrcode_login_img);

        mLoginContainerView = (View) findViewById(R.id.qrcode_login_parent);
        mLoginResultContainer = (View) findViewById(R.id.login_result_view);

        mLoginResult = (TextView) findViewById(R.id.login_result);

        String qrcodeContent = UrlUtil.convertUrl(getApplicationContext(), "https://api.stvcloud.example/lid/qrcode/mobile/login.html?");
        // The converted URL ends in "?", so adding "sn=...&model=..." gives a query string that
        // identifies this device.
        qrcodeContent = qrcodeContent + "sn=" + Build.SERIAL + "&model=" + Build.MODEL;
        // Encoded on the main thread in onCreate, before the image is set.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrcodeContent,225);
        qrcodeView.setImageBitmap(bitmap);


        qrcodeManager = QrcodeManager.getInstance();
        qrcodeManager.setDataResultListener(this);

        normalLoginButton = (HoverTextView) findViewById(R.id.normal_login_btn);
        normalLoginButton.setOnHoverListener(buttonHoverListener);
        normalLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "startActivityResult");
                Intent intent = new Intent(QrcodeLoginActivity.this, NormalLoginActivity.class);
                // If the password login succeeds, onActivityResult closes this screen as well.
                startActivityForResult(intent, Constant.QRCODE_ACTIVITY_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Paired with disposeQrcodeCheck in onPause, so each visible period has one active poll.
        checkQrcodeStatus();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "requestCode:" + requestCode + ";;;;;resultCode:" + resultCode);
        // NORMAL_LOGIN_ACTIVITY_RETURN_CODE is set when the password login succeeds or when
        // registration completes there.
        if (requestCode == Constant.QRCODE_ACTIVITY_REQUEST_CODE && resultCode == Constant.NORMAL_LOGIN_ACTIVITY_RETURN_CODE) {
            QrcodeLoginActivity.this.finish();
        }
    }

    // Polls the scan login status every 3 seconds until disposed.
    private void checkQrcodeStatus() {
        Log.i(TAG, "checkQrcodeStatus");
        // The interval emits its first tick after 3 seconds, not at once.
        mDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.i(TAG, "accept---:" + aLong);
                        String url = "https://api.stvcloud.example/lid/lidcloud/checkeScanLoginStatus";
                        url = UrlUtil.convertUrl(getApplicationContext(), url);
                        // The _t timestamp makes each poll URL different from the one before it.
                        url = url + "?" + "sn=" + Build.SERIAL + "&_t=" + System.currentTimeMillis();
                        qrcodeManager.executeData(url);
                    }
                });
    }
    private void disposeQrcodeCheck() {
        // mDisposable is null until the first poll starts; disposing again has no further effect.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Only the success case does anything, so polling keeps running after any other result.
     */
    private void changeView(boolean result, String message, LoginData loginData) {
        if (result) {
            Log.i(TAG, "show login success");
            // Stops polling first, so no further status requests are sent after the login
            // succeeds.
            disposeQrcodeCheck();
            mLoginContainerView.setVisibility(View.GONE);
            mLoginResultContainer.setVisibility(View.VISIBLE);
            // accountName here comes from the server's user name, not from typed input.
            mLoginResult.setText(accountName + getString(R.string.has_login));
            Message msg = Message.obtain();
            msg.obj = loginData;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.i(TAG, "onPause");
        disposeQrcodeCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void showData(Object object) {
        Log.i(TAG, "showData");
        LoginData loginData = (LoginData) object;
        if (loginData !=null && loginData.getStatus()!=null){
            if (loginData.getStatus().equals("success") && loginData.getData()!=null) {
                accountId = loginData.getData().getUserInfo().getAccountID();
                accountName = loginData.getData().getUserInfo().getUserName();
                changeView(true,loginData.getMessage(),loginData);
            }
        }
    }

    @Override
    public void failed(String msg, int error, String errCode) {

    }

    @Override
    public void noData() {

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then any pay callback is told with code 1 that
        // nothing was paid.
        super.onBackPressed();
        payCallBack = LenovoPayment.getInstance().getPayCallBack();
        if ( payCallBack !=null) {
            payCallBack.onPayFail(1, "It hasn't been paid yet.");
        }
    }

    /**
     * Works like the password screen's handler: message 1 saves the LoginData, and
     * MSG_LOGIN_PAGE_EXIT closes the screen.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Log.i(TAG, "save lenovoid values");
                    LoginData loginData = (LoginData) msg.obj;
                    StvLIDTool.saveLenovoIdValues(mContext, loginData);
                    StvLIDTool.sendSynchAction(mContext, "login");
                    // accountId was set in showData from the same response before this message was
                    // queued.
                    Product.buyer_id = accountId;
                    if (!LenovoPaymentUtil.IS_DIRECT_LOGIN) {
                        Log.i(TAG, "show lenovo pay qrcode");
                        //show lenovo pay qrcode screen
                        Intent intent = new Intent(QrcodeLoginActivity.this, LenovoPayActivity.class);
                        startActivity(intent);
                        QrcodeLoginActivity.this.finish();
                    }else{
                        // In direct-login mode the result view stays visible for
                        // LOGIN_PAGE_EXIT_DELAY_TIME before this screen closes.
                        mHandler.sendEmptyMessageDelayed(Constant.MSG_LOGIN_PAGE_EXIT,Constant.LOGIN_PAGE_EXIT_DELAY_TIME);
                    }
                    break;
                case Constant.MSG_LOGIN_PAGE_EXIT:
                    QrcodeLoginActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Marks the button selected while a pointer hovers over it, and returns false so other hover
     * handling still runs.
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
