package com.yunos.tv.apppaysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ju.lib.utils.Qrcode.QrUtils;
import com.yunos.tv.apppaysdk.R;
import com.yunos.tv.apppaysdk.business.AppPaySDK;
import com.yunos.tv.apppaysdk.device.ActivityStack;

/**
 * 扫码支付页:展示支付二维码、订单号与价格
 */
public class QrPayActivity extends Activity {

    public static final String EXTRA_QR_CODE = "qr_code";
    public static final String EXTRA_TRADE_NO = "trade_no";
    public static final String EXTRA_ORDER_NO = "order_no";
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_MONTHLY = "monthly";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_pay);
        ActivityStack.addActivity(this);

        ((TextView) findViewById(R.id.tv_qr_pay_hint)).setText(getIntent().getBooleanExtra(EXTRA_MONTHLY, false)
                ? R.string.qr_pay_hint_alipay : R.string.qr_pay_hint_all);
        ((TextView) findViewById(R.id.qr_pay_order_no)).setText(getIntent().getStringExtra(EXTRA_ORDER_NO));
        ((TextView) findViewById(R.id.qr_pay_price)).setText(getIntent().getStringExtra(EXTRA_PRICE));
        int size = getResources().getDimensionPixelSize(R.dimen.qr_image_width);
        ((ImageView) findViewById(R.id.qr_pay_image)).setImageBitmap(
                QrUtils.createQRCodeWithNormal(getIntent().getStringExtra(EXTRA_QR_CODE), size, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        AppPaySDK.getInstance().stopQueryPayStatus(getIntent().getStringExtra(EXTRA_TRADE_NO));
    }
}
