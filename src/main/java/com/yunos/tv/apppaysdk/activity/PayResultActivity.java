package com.yunos.tv.apppaysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.yunos.tv.apppaysdk.R;

/**
 * 支付结果页
 */
public class PayResultActivity extends Activity {

    public static final String EXTRA_PAID = "paid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ((ImageView) findViewById(R.id.qr_pay_result)).setImageResource(getIntent().getBooleanExtra(EXTRA_PAID, false)
                ? R.mipmap.pay_result_ok : R.mipmap.pay_result_fail);
    }
}
