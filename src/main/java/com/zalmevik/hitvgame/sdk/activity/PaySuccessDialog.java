package com.zalmevik.hitvgame.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.zalmevik.hitvgame.sdk.R;

/**
 * 支付成功提示
 */
public class PaySuccessDialog extends Dialog {
    private final String title;
    private final String price;

    public PaySuccessDialog(Activity activity, String title, String price) {
        super(activity, R.style.mydialog);
        this.title = title;
        this.price = price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_success_dialog);
        ((TextView) findViewById(R.id.text_pay_title)).setText(title);
        ((TextView) findViewById(R.id.text_pay_price)).setText(price);
    }
}
