package com.lenovo.stv.payment.lepay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lenovo.stv.payment.activity.LenovoPayActivity;
import com.lenovo.stv.payment.activity.QrcodeLoginActivity;
import com.lenovo.stv.payment.activity.StvLIDTool;
import com.lenovo.stv.payment.models.Product;

/**
 * Entry of the Lenovo pay SDK: the Lenovo ID login state, and pay, which fills the order and opens
 * the pay screen when signed in, else the QR login.
 */
public class LenovoPayment {
    private static final String TAG = "LenovoPayment";
    private static LenovoPayment instance = null;

    private Activity mActivity;
    private PayCallBack payCallBack;
    private IdentityAuthenListener identityAuthenListener;

    public static synchronized LenovoPayment getInstance() {
        if (instance == null) {
            instance = new LenovoPayment();
        }
        return instance;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public boolean isLenovoIdLogin() {
        return StvLIDTool.getLoginState(mActivity) == 2;
    }

    public String getLenovoUserName() {
        return StvLIDTool.getUserName(mActivity);
    }

    public void pay(String orderId, String productName, String amount, String notifyUrl,
                    String userId, String extraInfo) {
        Log.i(TAG, "pay orderId:" + orderId);
        Product.out_trade_no = orderId;
        Product.subject = productName;
        Product.total_fee = amount;
        Product.notify_url = notifyUrl;
        Product.buyer_id = userId;
        Product.body = extraInfo;
        Class<?> screen = isLenovoIdLogin() ? LenovoPayActivity.class : QrcodeLoginActivity.class;
        mActivity.startActivity(new Intent(mActivity, screen));
    }

    public void registerPayCallBack(PayCallBack callBack) {
        payCallBack = callBack;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public IdentityAuthenListener getIdentityAuthenListener() {
        return identityAuthenListener;
    }

    public interface PayCallBack {
        void onPaySuccess(String payCallBack);

        void onPayFail(int errorCode, String payCallBack);
    }

    public interface IdentityAuthenListener {
        void onSuccess();

        void onFaile(String message);
    }
}
