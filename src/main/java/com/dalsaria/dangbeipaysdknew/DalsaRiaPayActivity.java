package com.dalsaria.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.school.R;
import com.ju.lib.utils.Qrcode.QrUtils;

/**
 * 当贝支付界面：显示订单（名称、金额）和支付二维码
 */
public class DalsaRiaPayActivity extends Activity {

    private static final String SDK_TYPE = "1";

    private static DalsaRiaPayActivity instance;

    public static DalsaRiaPayActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.dalsaria_pay_activity);

        Intent intent = getIntent();
        String name = intent.getStringExtra("Pname");
        String price = intent.getStringExtra("Pprice");
        ((TextView) findViewById(R.id.dalsaria_pay_name)).setText(name);
        ((TextView) findViewById(R.id.dalsaria_pay_price)).setText(price);

        DalsaRiaPayManager.getPayQRInfo(
                intent.getStringExtra("order"),
                name,
                price,
                "",
                "",
                intent.getStringExtra("PID"),
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                "",
                String.valueOf(System.currentTimeMillis() / 1000),
                "",
                SDK_TYPE,
                intent.getStringExtra("extra"),
                new DalsaRiaPayQRInterface() {
                    @Override
                    public void onCallBack(final String qrInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView qr = (ImageView) findViewById(R.id.dalsaria_pay_qr);
                                qr.setImageBitmap(QrUtils.createQRCodeWithNormal(qrInfo, 300, false));
                                qr.setContentDescription(qrInfo);
                            }
                        });
                    }

                    @Override
                    public void onCallError(final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) findViewById(R.id.dalsaria_pay_message)).setText(message);
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
