/*
 * Singleton front end for the payment SDK. funInit stores the context and runs AppKeyTask, which
 * stores the login data in NetworkClient. funPayOrder stores the order and callback in PaySession
 * and opens BaseActivity. funOnPayOrderCompleted broadcasts the result so the pay view can close,
 * then reports a statistics event. funInit must run first, because the other methods use
 * mAppContext, which is null until then.
 */
package com.obrilor.sdk.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.internal.PaySession;
import com.obrilor.sdk.internal.model.LoginResponse;
import com.obrilor.sdk.internal.task.AppKeyTask;
import com.obrilor.sdk.internal.task.NetworkClient;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.util.StatisticUtil;
import com.obrilor.sdk.internal.util.Utils;

public class FunSdkHelper {

    private static FunSdkHelper sHelper;

    /**
     * An empty array used only as the lock object for creating the singleton.
     */
    private static final byte[] sLock = new byte[0];

    private Context mAppContext;

    private boolean mDebug = false;

    private FunSdkHelper() {

    }

    /**
     * Any receiver registered for this action gets the boolean under the extra "result".
     */
    private void closePayOrderView(boolean result) {
        Intent intent = new Intent("com.obrilor.sdk.ACTION_PAY_COMPLETED");
        intent.putExtra("result", result);
        mAppContext.sendBroadcast(intent);
    }

    public static FunSdkHelper getInstance() {
        // Creation is locked, so concurrent first calls still produce one helper.
        synchronized (sLock) {
            if (sHelper == null) {
                sHelper = new FunSdkHelper();
            }
        }
        return sHelper;
    }

    private void showPayOrderView(PayOrderData data, boolean isAccountPay) {
        Intent intent = new Intent(mAppContext, BaseActivity.class);
        intent.putExtra("isAccountPay", isAccountPay);
        intent.putExtra("data", data);
        intent.putExtra("op", "pay");
        // NEW_TASK lets the start work when mAppContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAppContext.startActivity(intent);
    }

    public void funInit(Context context, final IFunInitCallback callback) {
        // The context is stored as given and shared with NetworkClient.
        mAppContext = context;
        NetworkClient.getInstance().context = mAppContext;
        Utils.getMacAddress(mAppContext);
        NetworkClient client = NetworkClient.getInstance();
        new AppKeyTask(client.context, new IRequestCallback<LoginResponse>() {

            @Override
            public void onSuccess(LoginResponse data) {
                // The login payload is kept on NetworkClient for later requests; the init callback
                // receives null, not the response.
                NetworkClient.getInstance().loginData = data.data;
                if (callback != null) {
                    callback.onInitSuccess(null);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (callback != null) {
                    callback.onInitFailed(statusCode, error_msg);
                }
            }
        }).execute();
    }

    public void funOnPayOrderCompleted(boolean result) {
        Integer psm = 10;
        Integer ts1 = 3;
        // The pay view is closed before the event is reported.
        closePayOrderView(result);
        ContentValues values = new ContentValues();
        values.put("click_type", ts1);
        values.put("opera_type", psm);
        values.put("user_id", "");
        // The result maps to status 1 for success and 2 for failure; user_id is left blank.
        if (result) {
            values.put("status", 1);
        } else {
            values.put("status", 2);
        }
        StatisticUtil.reportEvent(mAppContext, "setting_payment", values);
    }

    public void funPayOrder(PayOrderData data, final IFunPayOrderCallback callback) {
        // A null order fails with code -1005 and a null message, and no view is opened.
        if (data == null) {
            if (callback != null) {
                callback.onPayOrderFailed(-1005, null);
            }
            return;
        }

        showPayOrderView(data, true);

        // PaySession is shared, so a second funPayOrder replaces the previous order and callback.
        PaySession session = PaySession.INSTANCE;
        session.payOrderData = data;
        session.callback = callback;
    }

    public void testDebug(boolean debug) {
        // Sets the flag and logs its new value.
        this.mDebug = debug;
        Log.i("FunSdkHelper", "testDebug, mDebug = " + mDebug);
    }
}
