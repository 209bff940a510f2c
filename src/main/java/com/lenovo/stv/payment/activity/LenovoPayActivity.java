/*
 * Shows two payment QR pages side by side, one per channel, and reports the outcome to the
 * callback held by LenovoPayment. onCreate sets up both WebViews, then asks LepayManager to create
 * two orders from the static Product fields, each signed by MD5Sign and differing only in
 * qrPayMode. The manager answers through showDataWechat and showDataAli with the page each view
 * loads. A custom WebViewClient watches for a redirect to the return address that carries
 * tradeStatus=TRADE_SUCCESS. It then hides the other channel, records the winning one and posts a
 * delayed success message, which the handler turns into onPaySuccess and finish(). Pressing Back
 * before that message fires sends the report directly instead.
 */
package com.lenovo.stv.payment.activity;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lenovo.stv.payment.R;
import com.lenovo.stv.payment.datamanager.LepayManager;
import com.lenovo.stv.payment.lepay.LePayUrl;
import com.lenovo.stv.payment.lepay.LenovoPayment;
import com.lenovo.stv.payment.lepay.MD5Sign;
import com.lenovo.stv.payment.models.LepayCmsData;
import com.lenovo.stv.payment.models.Product;
import com.lenovo.stv.payment.utils.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe Generate a QR code for third-party interaction.
 **/
public class LenovoPayActivity extends Activity implements LepayManager.DataResultInterface {
    private static final String TAG = LenovoPayActivity.class.getSimpleName();
    private LepayManager dataManager;
    private WebView mWeixinQrcode;
    private WebView mAliQrcode;
    private ProgressBar mWeixinProgress;
    private ProgressBar mAliProgress;
    private View mWeixinQrcodeContainer;
    private View mAliQrcodeContainer;
    private View mWeixinParent;
    private View mAliParent;
    private static final int MSG_PAY_SUCESS = 1;
    private static final int MSG_PAY_FAIL = 2;
    /**
     * Milliseconds the success layout stays on screen before the handler reports it and closes the
     * activity.
     */
    private static final int DELAY_TIME = 3000;
    /**
     * Set only by the WebViewClient once the return redirect shows success; onBackPressed reads it
     * to choose between the fail and success callbacks.
     */
    private boolean isPaySuccess = false;
    /**
     * Becomes "weixin" or "ali" from the tag of the view that saw success, and stays "" if that
     * view has neither tag.
     */
    private String paymentWay = "";
    /**
     * Re-read from LenovoPayment each time it is used, so a callback registered after onCreate is
     * still reached.
     */
    private LenovoPayment.PayCallBack payCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lenovo_pay);
        dataManager = LepayManager.getInstance();
        // Registering before the two create calls lets the order results come back to
        // showDataWechat and showDataAli on this activity.
        dataManager.setDataResultListener(this);
        mWeixinQrcode = findViewById(R.id.weixin_qrcode);
        mAliQrcode = findViewById(R.id.ali_qrcode);
        mWeixinProgress = findViewById(R.id.weixin_progress);
        mAliProgress = findViewById(R.id.ali_progress);
        mWeixinParent = findViewById(R.id.weixin_qrcode_container_parent);
        mAliParent = findViewById(R.id.ali_qrcode_container_parent);
        mWeixinQrcodeContainer = findViewById(R.id.weixin_qrcode_container);
        mAliQrcodeContainer = findViewById(R.id.ali_qrcode_container);
        setWebView(mWeixinQrcode);
        setWebView(mAliQrcode);
        mAliProgress.setVisibility(View.VISIBLE);
        mWeixinProgress.setVisibility(View.VISIBLE);
        // The px930 dimension in pixels, turned into a string because every order parameter is
        // sent as a string.
        String qrcodeWidth = "" + this.getResources().getDimensionPixelSize(R.dimen.px930);
        // The two requests differ only in this qrPayMode value and in which manager method sends
        // them; the value is passed through as-is.
        createPayQrcodeWechat("16", qrcodeWidth);
        createPayQrcodeAli("4", qrcodeWidth);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void showDataWechat(Object object) {
        // The cast assumes the manager hands over a LepayCmsData; any other type throws
        // ClassCastException here.
        LepayCmsData mLepayData = (LepayCmsData) object;
        Log.i(TAG, "mLepayData.qrCodeUrlWebchat :" + mLepayData.qrCode);
        mWeixinQrcode.loadUrl(mLepayData.qrCode);
        // Both views get their own instance of the inner WebViewClient, which tells them apart
        // only by view.getTag().
        mWeixinQrcode.setWebViewClient(new WebViewClient());
    }

    @Override
    public void showDataAli(Object object) {
        LepayCmsData mLepayData = (LepayCmsData) object;
        Log.i(TAG, "mLepayData.qrCodeUrlAli :" + mLepayData.qrCode);
        mAliQrcode.loadUrl(mLepayData.qrCode);
        mAliQrcode.setWebViewClient(new WebViewClient());
    }


    @Override
    public void noData() {
    }

    @Override
    public void failed(String faileddata, int failedcode, String helpcode) {
    }

    /**
     * Request a WeChat payment QR code for the current product.
     * qrCodeType: the QR pay mode sent to the payment server.
     * qrCodeSize: the QR code width in pixels.
     */
    private void createPayQrcodeWechat(String qrCodeType, String qrCodeSize) {
        String qrType = "";
        String qrSize = "";
        String third_notify_url;
        String return_url;
        String partnerID;
        String sign;
        String out_trade_no;
        String subject;
        String total_fee;
        String body;
        String buyer_id;
        qrType = qrCodeType;
        qrSize = qrCodeSize;
        // shouldOverrideUrlLoading converts this same address the same way, so its prefix match
        // compares against exactly the string sent here.
        return_url = UrlUtil.convertUrl(getApplicationContext(),"https://api.tvvendor.example/stv-payment/notify/sync_cms");
        // Product fields are static, so both orders carry the same trade number, subject, fee and
        // buyer.
        partnerID = Product.partnerID;
        sign = Product.sign;
        out_trade_no = Product.out_trade_no;
        subject = Product.subject;
        total_fee = Product.total_fee;
        body = Product.body;
        buyer_id = Product.buyer_id;
        third_notify_url = Product.notify_url;
        Log.i(TAG, "third_notify_url :" + third_notify_url);
        Map<String, String> paramsPay = new HashMap<>();
        paramsPay.put("partner", partnerID);
        paramsPay.put("qrPayMode", qrType);
        paramsPay.put("qrcodeWidth", qrSize);
        paramsPay.put("notifyUrl", third_notify_url);
        paramsPay.put("returnUrl", return_url);
        paramsPay.put("buyerId", buyer_id);
        paramsPay.put("outTradeNo", out_trade_no);
        paramsPay.put("subject", subject);
        paramsPay.put("totalFee", total_fee);
        paramsPay.put("body", body);
        // The signature is computed before "sign" is put into the map, so the sign entry is not
        // part of the signed content.
        String mySign = MD5Sign.buildRequestMysign(paramsPay);
        Log.i(TAG, "wechat mySign:" + mySign);
        paramsPay.put("sign", mySign);
        // This URL is only logged; the manager receives the signed map itself.
        String payQR = LePayUrl.buildRequestUrl(paramsPay);
        Log.i(TAG, "wechat pay qrcode url is:" + UrlUtil.convertUrl(getApplicationContext(),payQR));
        String url = "https://bss.paygate.example/lepay/createOrder";
        dataManager.executeDataWechat(url, paramsPay);
    }

    /**
     * Request an Alipay payment QR code for the current product.
     */
    private void createPayQrcodeAli(String qrCodeType, String qrCodeSize) {
        String qrType = "";
        String qrSize = "";
        String third_notify_url;
        String return_url;
        String partnerID;
        String sign;
        String out_trade_no;
        String subject;
        String total_fee;
        String body;
        String buyer_id;
        qrType = qrCodeType;
        qrSize = qrCodeSize;
        return_url = UrlUtil.convertUrl(getApplicationContext(),"https://api.tvvendor.example/stv-payment/notify/sync_cms");
        partnerID = Product.partnerID;
        sign = Product.sign;
        out_trade_no = Product.out_trade_no;
        subject = Product.subject;
        total_fee = Product.total_fee;
        body = Product.body;
        buyer_id = Product.buyer_id;
        third_notify_url = Product.notify_url;
        Log.i(TAG, "third_notify_url :" + third_notify_url);
        Map<String, String> paramsPay = new HashMap<>();
        paramsPay.put("partner", partnerID);
        paramsPay.put("qrPayMode", qrType);
        paramsPay.put("qrcodeWidth", qrSize);
        paramsPay.put("notifyUrl", third_notify_url);
        paramsPay.put("returnUrl", return_url);
        paramsPay.put("buyerId", buyer_id);
        paramsPay.put("outTradeNo", out_trade_no);
        paramsPay.put("subject", subject);
        paramsPay.put("totalFee", total_fee);
        paramsPay.put("body", body);
        String mySign = MD5Sign.buildRequestMysign(paramsPay);
        Log.i(TAG, "ali mySign:" + mySign);
        paramsPay.put("sign", mySign);
        String paylipay = LePayUrl.buildRequestUrl(paramsPay);
        Log.i(TAG, "ali pay qrcode url is:" + UrlUtil.convertUrl(getApplicationContext(),paylipay));
        String url = "https://bss.paygate.example/lepay/createOrder";
        dataManager.executeDataAli(url, paramsPay);
    }

    /**
     * cancel data get request
     */
    private void cancelRequest() {
        if (dataManager != null) {
            dataManager.cancelRequest();
        }
    }

    /**
     * Enables JavaScript and DOM storage for the payment pages. setUseWideViewPort is called
     * twice, and the later call with true is the setting that holds.
     */
    private void setWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Consuming ACTION_MOVE keeps the QR pages from being dragged or scrolled; every other
        // action returns false and reaches the WebView as usual.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.i(TAG, "onTouch");
                if(motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a delayed success report from calling back and finishing
        // after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity first; the callback is sent afterwards from
        // this method.
        super.onBackPressed();
        payCallBack = LenovoPayment.getInstance().getPayCallBack();
        if (!isPaySuccess) {
            mHandler.removeMessages(MSG_PAY_FAIL);
            if (payCallBack != null) {
                payCallBack.onPayFail(1, "It hasn't been paid yet.");
            }
        } else {
            // Removing the queued success message makes the direct call below the only report. For
            // example, if success is seen at 0 s and Back is pressed at 1 s, the 3 s message is
            // dropped and onPaySuccess runs once.
            mHandler.removeMessages(MSG_PAY_SUCESS);
            if (payCallBack != null) {
                payCallBack.onPaySuccess(paymentWay);
            }
        }
    }

    /**
     * Shares the simple name of android.webkit.WebViewClient, so the `new WebViewClient()` calls
     * above create this subclass.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading view is:" + view.getTag() + ", the url:" + url);
            String return_url = UrlUtil.convertUrl(getApplicationContext(),"https://api.tvvendor.example/stv-payment/notify/sync_cms");
            // The match needs both the converted return-address prefix and the status text
            // anywhere in the URL. For example, the return address followed by
            // "?tradeStatus=TRADE_SUCCESS" matches, while the same prefix with any other status
            // does not.
            if (url != null && url.startsWith(return_url) && url.contains("tradeStatus=TRADE_SUCCESS")) {
                Message msg = Message.obtain();
                msg.what = MSG_PAY_SUCESS;
                // Set before the tag is checked, so success is recorded even for a view tagged
                // neither "weixin" nor "ali"; paymentWay then keeps its earlier value.
                isPaySuccess = true;
                if (view.getTag() != null && view.getTag().equals("weixin")) {
                    paymentWay = "weixin";
                    mAliParent.setVisibility(View.INVISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mWeixinQrcodeContainer.setBackgroundColor(getColor(R.color.pay_result_qrcode_container_bg));
                    } else {
                        mWeixinQrcodeContainer.setBackgroundColor(getResources().getColor(R.color.pay_result_qrcode_container_bg));
                    }
                    // The winning channel is highlighted and repositioned while the other is
                    // hidden, giving the result layout shown during the delay.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWeixinParent.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    mWeixinParent.setLayoutParams(layoutParams);
                } else if (view.getTag() != null && view.getTag().equals("ali")) {
                    paymentWay = "ali";
                    mWeixinParent.setVisibility(View.INVISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mAliQrcodeContainer.setBackgroundColor(getColor(R.color.pay_result_qrcode_container_bg));
                    } else {
                        mAliQrcodeContainer.setBackgroundColor(getResources().getColor(R.color.pay_result_qrcode_container_bg));
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliParent.getLayoutParams();
                    layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.px400);
                    mAliParent.setLayoutParams(layoutParams);
                }
                msg.obj = paymentWay;
                // The report waits DELAY_TIME so the result layout is visible. Back during that
                // window cancels this message and reports at once instead.
                mHandler.sendMessageDelayed(msg, DELAY_TIME);
            }
            // Returning false lets the WebView load every URL itself, including the return page
            // that signalled success.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "view tag:" + view.getTag() + "onPageFinished");
            // Hides only the spinner of the view whose page finished, so each channel's progress
            // bar clears on its own.
            if (view.getTag() != null && view.getTag().equals("weixin")) {
                mWeixinProgress.setVisibility(View.INVISIBLE);
            } else if (view.getTag() != null && view.getTag().equals("ali")) {
                mAliProgress.setVisibility(View.INVISIBLE);
            }
        }

        // Refuse to load pages whose SSL certificate is not trusted
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the activity,
     * where the view and finish() calls below are made.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the payment way from shouldOverrideUrlLoading; a null obj is
            // reported as "".
            String resultInfo = msg.obj != null ? (String) msg.obj : "";
            payCallBack = LenovoPayment.getInstance().getPayCallBack();
            switch (msg.what) {
                case MSG_PAY_SUCESS:
                    if (payCallBack != null) {
                        payCallBack.onPaySuccess(resultInfo);
                    }
                    // The activity closes whether or not a callback is registered.
                    finish();
                    break;
                case MSG_PAY_FAIL:
                    if (payCallBack != null) {
                        payCallBack.onPayFail(2,resultInfo);
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
