/*
 * Dismisses the exit dialog, finishes the hosting activity and then reports a cancel with code 0
 * to the callback held in PaySession. The cancel is reported only when the session still holds an
 * order whose app order code equals the fragment's order.
 */
package com.obrilor.sdk.internal.ui;

import android.text.TextUtils;
import android.view.View;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.internal.PaySession;

final class CancelClickListener implements View.OnClickListener {
    final PayQrCodeFragment fragment;
    final ExitDialog dialog;

    CancelClickListener(PayQrCodeFragment fragment, ExitDialog exitDialog) {
        this.fragment = fragment;
        this.dialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }


        final PayQrCodeFragment currentUI = fragment;
        // 给予用户支付取消回调
        IFunPayOrderCallback lastCallback = PaySession.INSTANCE.callback;
        PayOrderData lastPayData = PaySession.INSTANCE.payOrderData;
        if (lastCallback != null && lastPayData != null) {
            // if appOrderCode is same, we think it's last order, otherwise old order.
            if (TextUtils.equals(lastPayData.getAppOrderCode(), currentUI.payOrder.getAppOrderCode())) {
                lastCallback.onPayOrderCancel(0);
            }
        }
    }
}
