package com.obrilor.sdk.internal.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obrilor.sdk.R;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.internal.ui.loading.LoadingDialog;

/**
 * 基础Activity
 */

public class BaseActivity extends FragmentActivity {

    /**
     * Holds the page shown in base_fragment_container; it is set only for the "pay" operation and
     * drives the key handling below.
     */
    private Fragment currentFragment;
    private PayOrderData payOrder; // 保存支付数据

    private PayResultReceiver payReceiver;  //支付结果广播
    private LoadingDialog confirmDialog;

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // The menu key is checked without looking at the action, so while the QR pay page is shown
        // both press and release open the agreement dialog and are consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {

            if (currentFragment instanceof PayQrCodeFragment) {
                ((PayQrCodeFragment) currentFragment).showAgreementDialog();
                return true;
            }
        }

        // Only the press of back is caught here, so the pay page can ask whether to continue
        // paying instead of closing the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            //准备支付未完成界面，需要提示继续支付
            if (currentFragment instanceof PayQrCodeFragment) {
                ((PayQrCodeFragment) currentFragment).showExitConfirmDialog();
                return true;
            }
        }
        // Other keys, and every key when no QR pay page is current, get the default handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int contentViewId = R.layout.fun_activity_base_fragment;
        setContentView(contentViewId);

        Intent intent = getIntent();
        String op = intent.getStringExtra("op");
        // The operation name is matched ignoring case, so "PAY" also opens the pay page; any other
        // value leaves currentFragment null.
        if ("pay".equalsIgnoreCase(op)) {
            payOrder = (PayOrderData) intent.getSerializableExtra("data");
            // 界面重建时沿用恢复的支付页
            Fragment payFragment = getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
            // After recreation the fragment manager has already restored the page into the
            // container, so a new one is added only on the first creation, avoiding two stacked
            // pages.
            if (payFragment == null) {
                payFragment = new PayQrCodeFragment(payOrder);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.base_fragment_container, payFragment)
                        .commit();
            }
            currentFragment = payFragment;
        }

        // 注册支付结果广播
        unregisterPayReceiver();
        // Unregistering first keeps at most one receiver registered by this instance.
        payReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obrilor.sdk.ACTION_PAY_COMPLETED");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(payReceiver, intentFilter);
    }

    private void unregisterPayReceiver() {
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPayReceiver();
        // Hides the pay page's loading indicator so it does not outlive the activity.
        if (currentFragment instanceof PayQrCodeFragment) {
            PayQrCodeFragment payQrCodeFragment = (PayQrCodeFragment) currentFragment;
            payQrCodeFragment.hideLoading();
        }

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    //自定义支付结果广播
    private final class PayResultReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                Log.i("BaseActivity", "mReceiver.onReceive(), ntent == null");
                return;
            }

            final String action = intent.getAction();
            if ("com.obrilor.sdk.ACTION_PAY_COMPLETED".equals(action)) {
                // A broadcast without the "result" extra counts as a failed payment.
                final boolean result = intent.getBooleanExtra("result", false);
                final String msg =
                        "action=" + intent.getAction() + context.getString(result ? R.string.fun_toast_pay_success
                                : R.string.fun_toast_pay_failed);
                Log.i("BaseActivity", msg);
                // The activity closes on every completed-payment broadcast; the result only
                // changes the logged text.
                finish();
            }
        }
    }

}
