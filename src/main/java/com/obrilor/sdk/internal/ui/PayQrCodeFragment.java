/*
 * Shows a payment QR code for one order. On view creation it reads the order from the fragment
 * arguments, reports an opening event, shows a loading dialog and asks the server for the order's
 * QR code through a background task. The task callback hides the loading dialog and then either
 * draws the QR bitmap with the price or hides the code area and shows a reload button that repeats
 * the request. On each result it also passes success or failure to the session-wide order
 * callback, but only when the session's current order has the same app order code, and it reports
 * a statistics event. View fields are looked up lazily through rootView, so onCreateView must have
 * run before any show or hide method is called.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obrilor.sdk.R;
import com.obrilor.sdk.api.IRequestCallback;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.api.callback.PayQrCode;
import com.obrilor.sdk.internal.ApiConfig;
import com.obrilor.sdk.internal.PaySession;
import com.obrilor.sdk.internal.model.request.PayOrderParams;
import com.obrilor.sdk.internal.model.PayQrCodeResponse;
import com.obrilor.sdk.internal.task.NetworkClient;
import com.obrilor.sdk.internal.task.PayOrderTask;
import com.obrilor.sdk.internal.ui.loading.LoadingDialog;
import com.obrilor.sdk.internal.util.QrCodeUtil;
import com.obrilor.sdk.internal.util.StatisticUtil;
import com.obrilor.sdk.internal.util.SystemPropertyUtil;
import com.obrilor.sdk.internal.util.Utils;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PayQrCodeFragment extends Fragment {

    private static final String PAY_STATUS_URL = ApiConfig.baseUrl + "/app/v1/sdk/pay/status";

    /**
     * Agreement dialog, created on the first showAgreementDialog call and reused on later calls.
     */
    AgreementDialog payTask;
    TextView priceText;
    View qrcodeTitleView;
    View qrcodeContentView;
    ImageView qrcodeImage;
    LinearLayout payMenuTip;
    private TextView tipSuffixText;
    /**
     * Pixel side length used for both the width and the height of the generated QR bitmap; it is
     * read from a dimension resource in onCreateView.
     */
    int qrcodeSize;
    private int qrcodeBoxSize;
    /**
     * At most one loading dialog exists at a time, because setLoadingVisible dismisses the current
     * one before it creates another.
     */
    private LoadingDialog loadingDialog;
    private AtomicBoolean pending = new AtomicBoolean(false);
    PayOrderData payOrder;

    /**
     * The framework can recreate the fragment through this no-argument constructor; the order is
     * then read back from the "data" argument in onCreateView.
     */
    public PayQrCodeFragment() {
    }

    /**
     * Keeps the order both in the field and in the arguments bundle, so it is still available
     * after the fragment is recreated through the no-argument constructor.
     */
    public PayQrCodeFragment(PayOrderData payOrderData) {
        payOrder = payOrderData;
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", payOrderData);
        setArguments(arguments);
    }

    /**
     * Root of the inflated layout. Every lazy view lookup in this class goes through it, so it is
     * null until onCreateView runs.
     */
    View rootView;
    String message;

    /**
     * Finds the QR title and content views on first use and hides them; the pay menu tip is hidden
     * only if onCreateView has already found it.
     */
    final void hideQrCode() {
        if (qrcodeTitleView == null) {
            qrcodeTitleView = rootView.findViewById(R.id.qrcode_title);
        }
        qrcodeTitleView.setVisibility(View.GONE);

        if (qrcodeContentView == null) {
            qrcodeContentView = rootView.findViewById(R.id.qrcode_content_layout);
        }
        qrcodeContentView.setVisibility(View.GONE);
        if (payMenuTip != null) {
            payMenuTip.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the request parameters from the current order, converting the pay money with new
     * BigDecimal, and runs a PayOrderTask whose callback updates the UI, the session callback and
     * the statistics.
     */
    private void requestPayOrder() {
        PayOrderParams params = new PayOrderParams(payOrder.getAccountId(), payOrder.getAppOrderCode(), payOrder.getOrderType(),
                new BigDecimal(payOrder.getPayMoney()), payOrder.getCommodityName(), payOrder.getCommodityId(),
                payOrder.getCommodityCount(), payOrder.getCommodityType(), payOrder.getServerId(), payOrder.getServerName());
        IRequestCallback requestCallback = new IRequestCallback() {

            @Override
            public void onFailure(int errCode, String msg) {
                Log.i("PayQrCodeFragment", "getPayOrder(), onFailure(), errCode=" + errCode + ", msg=" + msg);
                // With no activity attached, the callback returns early: the UI is not updated, no
                // callback is passed on and no event is reported.
                final Activity activity = getActivity();
                if(activity == null) {
                    Log.i("PayQrCodeFragment", "getPayOrder(), onFailure(), getActivity() is null.");
                    return;
                }
                // runOnUiThread runs the block at once if it is already on the main thread;
                // otherwise it posts the block there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is dismissed first, then the QR area is hidden and the reload
                        // button shown, so the user can retry.
                        setLoadingVisible(false);
                        hideQrCode();
                        showReloadButton();
                    }
                });

                // 给予用户支付错误回调
                final PayQrCodeFragment currentUI = PayQrCodeFragment.this;
                // PaySession holds the most recent order and its callback. A result from a
                // fragment whose app order code differs is not passed on; for example, session
                // order B with this fragment's order A gives no callback.
                IFunPayOrderCallback lastCallback = PaySession.INSTANCE.callback;
                PayOrderData lastPayData = PaySession.INSTANCE.payOrderData;
                if (lastCallback != null && lastPayData != null) {
                    // if appOrderCode is same, we think it's last order, otherwise old order.
                    if (TextUtils.equals(lastPayData.getAppOrderCode(), currentUI.payOrder.getAppOrderCode())) {
                        lastCallback.onPayOrderFailed(errCode, msg);
                    }
                }

                // 上报支付二维码错误的统计信息
                final PayQrCodeFragment currentFragment = PayQrCodeFragment.this;
                String userId = currentFragment.payOrder.getAccountId();
                // Failure event: status 2 together with the error code. The success path sends
                // status 1 and no err field.
                ContentValues values = new ContentValues();
                values.put("click_type", 2);
                values.put("opera_type", -1);
                values.put("user_id", userId);
                values.put("status", 2);
                values.put("err", errCode);
                StatisticUtil.reportEvent(activity, "setting_payment", values);
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to PayQrCodeResponse. A null payQrCode is handled in the UI
                // like a failure, with the QR area hidden and the reload button shown.
                final PayQrCode qrCode = ((PayQrCodeResponse) result).payQrCode;
                final Activity activity = getActivity();
                if(activity == null) {
                    Log.i("PayQrCodeFragment", "getPayOrder(), onSuccess(), getActivity() is null.");
                    return;
                }
                
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisible(false);

                        if (qrCode != null) {
                            hideReloadButton();
                            if (qrcodeTitleView == null) {
                                qrcodeTitleView = rootView.findViewById(R.id.qrcode_title);
                            }
                            qrcodeTitleView.setVisibility(View.VISIBLE);

                            if (qrcodeContentView == null) {
                                qrcodeContentView = rootView.findViewById(R.id.qrcode_content_layout);
                            }
                            qrcodeContentView.setVisibility(View.VISIBLE);
                            if (payMenuTip != null) {
                                payMenuTip.setVisibility(View.VISIBLE);
                            }
                            // The price is formatted into the fun_qrcode_price string from the
                            // order's pay money.
                            priceText.setText(getResources().getString(R.string.fun_qrcode_price, payOrder.getPayMoney()));

                            
                            // The bitmap is square, qrcodeSize by qrcodeSize. If generation
                            // returns null, the image view keeps whatever it showed before.
                            Bitmap qrBitmap = QrCodeUtil.createQrBitmap(qrCode.getURL(), qrcodeSize, qrcodeSize);
                            if (qrBitmap != null) {
                                qrcodeImage.setImageBitmap(qrBitmap);
                            }
                        } else {
                            showReloadButton();
                            hideQrCode();
                        }
                    }
                });

                // 给予用户支付成功回调
                final PayQrCodeFragment currentUI = PayQrCodeFragment.this;
                // Success is passed on with an empty string under the same app order code match,
                // whether or not a QR code came back.
                IFunPayOrderCallback lastCallback = PaySession.INSTANCE.callback;
                PayOrderData lastPayData = PaySession.INSTANCE.payOrderData;
                if (lastCallback != null && lastPayData != null) {
                    // if appOrderCode is same, we think it's last order, otherwise old order.
                    if (TextUtils.equals(lastPayData.getAppOrderCode(), currentUI.payOrder.getAppOrderCode())) {
                        lastCallback.onPayOrderSuccess("");
                    }
                }

                // 上报支付二维码正确的统计信息
                final PayQrCodeFragment currentFragment = PayQrCodeFragment.this;
                String userId = currentFragment.payOrder.getAccountId();
                ContentValues values = new ContentValues();
                values.put("click_type", 2);
                values.put("opera_type", -1);
                values.put("user_id", userId);
                values.put("status", 1);

                StatisticUtil.reportEvent(activity, "setting_payment", values);
            }
        };
        NetworkClient client = NetworkClient.getInstance();
        // The task is built with the shared NetworkClient's context and login data.
        PayOrderTask payOrderTask = new PayOrderTask(client.context, client.loginData, requestCallback);
        payOrderTask.execute(params);
    }

    /**
     * View inflated from the ViewStub on the first showReloadButton call; it stays null until
     * then, which hideReloadButton checks.
     */
    private View stub;

    private TextView reload;

    /**
     * A ViewStub can be inflated only once, so the inflated view is kept and later calls only make
     * it visible. Its click handler shows loading and requests the order again.
     */
    final void showReloadButton() {
        if (stub == null) {
            stub = ((ViewStub) rootView.findViewById(R.id.stub)).inflate();

            reload = (TextView) stub.findViewById(R.id.reload);
            reload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setLoadingVisible(true);
                    requestPayOrder();
                }
            });
        }

        stub.setVisibility(View.VISIBLE);
        // Moves focus onto the reload button so that it receives key input.
        reload.requestFocus();
    }

    final void hideReloadButton() {
        if (stub != null) {
            stub.setVisibility(View.GONE);
        }
    }

    public final void showAgreementDialog() {
        if (payTask == null) {
            // The agreement text is read from the activity only once, when the dialog is first
            // built.
            payTask = new AgreementDialog(getActivity(), Utils.readAgreementText(getActivity()));
        }
        payTask.show();
    }

    public final void showExitConfirmDialog() {
        // A new exit dialog is built on each call. Its confirm button gets a CancelClickListener
        // made with this fragment and the dialog.
        ExitDialog dialog = new ExitDialog(getActivity());
        dialog.setConfirmButton(R.string.fun_exit, new CancelClickListener(this, dialog));
        dialog.show();
    }

    public final void hideLoading() {
        setLoadingVisible(false);
    }

    /**
     * Dismisses and drops any current dialog first, so two calls with true still leave only one
     * dialog showing, and a call with false does nothing when no dialog is shown.
     */
    protected final void setLoadingVisible(boolean show) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (show) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the order back from the arguments, which covers recreation through the no-argument
        // constructor.
        payOrder = (PayOrderData) getArguments().getSerializable("data");
        rootView = inflater.inflate(R.layout.fun_pay_qrcode_layout, container, false);

        priceText = (TextView) rootView.findViewById(R.id.qrcode_price);
        payMenuTip = (LinearLayout) rootView.findViewById(R.id.pay_menu_tip);
        tipSuffixText = (TextView) rootView.findViewById(R.id.pay_tip_suffix);
        SpannableStringBuilder tips = new SpannableStringBuilder(getResources().getString(R.string.fun_choose_text));
        // The spans use fixed character offsets 0–6 and 6–14, so fun_choose_text must have at
        // least 14 characters in every locale, or setSpan throws.
        tips.setSpan(new ForegroundColorSpan(0x88eeeeee), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tips.setSpan(new ForegroundColorSpan(0x66eb6100), 6, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipSuffixText.setText(tips);

        TextView textView = (TextView) rootView.findViewById(R.id.pay_tip_tel);
        // If the lowercased build brand property contains any of the three listed names, the help
        // phone text is left empty; otherwise the help number string is shown.
        String brand = SystemPropertyUtil.get("ro.build.brand");
        if (brand != null && (brand.toLowerCase(Locale.getDefault()).contains("cvte")
                || brand.toLowerCase(Locale.getDefault()).contains("cultraview")
                || brand.toLowerCase(Locale.getDefault()).contains("toptech"))) {
            textView.setText("");
        } else {
            textView.setText(R.string.fun_help_tel_fun);
        }

        qrcodeImage = (ImageView) rootView.findViewById(R.id.pay_qrcode);
        qrcodeSize = getResources().getDimensionPixelOffset(R.dimen.dimen_500px);

        qrcodeBoxSize = getResources().getDimensionPixelOffset(R.dimen.dimen_516px);

        // 上报统计信息
        FragmentActivity activity = getActivity();
        // Opening event: click_type 1 with only the user id, kept apart from the click_type 2
        // result events.
        String accountId = payOrder.getAccountId();
        ContentValues values = new ContentValues();
        values.put("click_type", 1);
        values.put("user_id", accountId);
        StatisticUtil.reportEvent(activity, "setting_payment", values);

        // Starting state before the request: loading is shown while reload and the QR area are
        // hidden. The request callback ends the loading.
        setLoadingVisible(true);

        hideReloadButton();
        hideQrCode();
        requestPayOrder();
        return rootView;
    }


}
