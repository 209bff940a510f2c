package com.zalmevik.hitvgame.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevik.common.lib.util.DeviceInfo;
import com.zalmevik.hitvgame.sdk.R;
import com.zalmevik.hitvgame.sdk.utils.SdkHelper;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.net.PaymentDao;
import com.zalmevik.hitvgame.sdk.service.PayLog;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvgame.sdk.util.BackgroundTask;
import com.zalmevik.hitvgame.sdk.util.PayStatusPoller;

import java.util.HashMap;
import java.util.UUID;

public class PayQrActivity extends Activity {

    private PayQrActivity activity;
    private TextView nickNameText, goodsNameText, priceText;
    private ImageView userImage, qrImage;
    private Bitmap qrBitmap;
    private PayStatusPoller pollThread;

    private String goodsName, tradeNum, goodsPrice;

    private PaymentDao paymentDao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_qr_layout);
        setPayResult("FAILED");

        activity = this;

        paymentDao = PaymentDao.getInstance();

        userImage = (ImageView) findViewById(R.id.image_user);
        nickNameText = (TextView) findViewById(R.id.text_nick_name);
        goodsNameText = (TextView) findViewById(R.id.text_goods_name);
        priceText = (TextView) findViewById(R.id.text_price);

        qrImage = (ImageView) findViewById(R.id.image_qr);

        loadIntentData();
    }

    private void loadIntentData() {
        Intent intent = getIntent();

        goodsName = intent.getStringExtra("goodsName");
        goodsPrice = intent.getStringExtra("goodsPrice");
        tradeNum = intent.getStringExtra("tradeNum");

        requestPayUrl(intent);

        //wait for a short time
        int sleepTime = 0;
        while (SdkConfig.customerInfo == null && sleepTime < 5) {
            try {
                Thread.sleep(200);
                sleepTime++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (SdkConfig.customerInfo != null) {
            nickNameText.setText(SdkConfig.customerInfo.getNickName());
            if (!TextUtils.isEmpty(SdkConfig.customerInfo.getAvatarUrl()))
                SdkHelper.loadImage(activity, SdkConfig.customerInfo.getAvatarUrl(), userImage, R.drawable.default_acc);

        }
        goodsNameText.setText(getString(R.string.goods_name, goodsName));
        priceText.setText(goodsPrice);
    }

    private void requestPayUrl(final Intent intent) {
        BackgroundTask backgroundTask = new BackgroundTask() {
            @Override
            protected void work() {

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("type", "17");
                params.put("productName", goodsName);
                params.put("body", intent.getStringExtra("goodsDesc"));
                params.put("totalFee", intent.getStringExtra("goodsPrice"));
                String notifyUrl = intent.getStringExtra("notifyUrl");
                params.put("thirdAppCallBack", notifyUrl);
                params.put("outTradeNo", tradeNum);
                params.put("accessToken", SdkConfig.loginAccount.getAccessToken());
                params.put("productCode", "game");
                params.put("customerId", SdkConfig.loginAccount.getCustomerId() + "");
                params.put("packageName", intent.getStringExtra("packageName"));
                params.put("sid", (UUID.randomUUID()).toString());
                params.put("deviceId", DeviceInfo.getDeviceId(SdkConfig.application));

                params = paymentDao.setSystemParameters(params);

                String shortUrl = paymentDao.getShortUrl(params);
                if (!TextUtils.isEmpty(shortUrl)) {
                    Message msg = Message.obtain();
                    msg.what = 101;
                    msg.obj = shortUrl;
                    uiHandler.sendMessage(msg);
                }
            }
        };

        backgroundTask.execute();
    }

    private void showQrCode(String qrUrl) {
        int qrSize = (int) this.getResources().getDimension(R.dimen.dimen_490);

        for (int i = 0; i < 3; i++) {
            qrBitmap = SdkHelper.createQrBitmap(qrUrl, qrSize);
            if (qrBitmap != null) {
                qrImage.setImageBitmap(qrBitmap);
                startPoll();
                break;
            }
        }
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                String qrUrl = (String) msg.obj;
                showQrCode(qrUrl);
            }

        }
    };

    /*****PayPollThread Start*****/

    private void startPoll() {
        if (pollThread != null) {
            PayLog.i("GAME_PAY_SDK2.2", "stop poll from checkPollResult!!!!");
            pollThread.stopPolling();
            pollThread = null;
        }
        pollThread = new PayStatusPoller(1, tradeNum, null, new GamePayCallBack() {
            public void onSuccess(String message, int code) {
                showPaySuccess();
            }

            public void onFailure(String message, int code) {
                showPollTimeout(message);
            }

            public void onNoResulte(String message, int code) {
                showPollTimeout(message);
            }

            public void onQRScan(String message, int code) {
            }
        });
        pollThread.start();
    }

    private void stopPoll() {
        if (pollThread != null) {
            PayLog.d("GAME_PAY_SDK2.2", "stopPoll from stopPollThread!!!");
            pollThread.stopPolling();
            pollThread = null;
        }
    }

    public void showPollTimeout(String text) {
        if (isFinishing())
            return;
        stopPoll();

        if (TextUtils.isEmpty(text) || text.length() > 100) {
            text = "未查询到支付结果，是否继续等待";
        }
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this, R.style.mydialog);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            dialog.setContentView(R.layout.poll_arrive_max_view);
            Button btnBack = (Button) dialog.findViewById(R.id.btn_back);
            Button btnRety = (Button) dialog.findViewById(R.id.btn_retry);
            TextView textView = (TextView) dialog.findViewById(R.id.txt_poll);
            textView.setText(text);
            btnRety.requestFocus();
            // back button listener
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            // retry button listener
            btnRety.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPoll();
                    dialog.dismiss();
                }
            });
        }
    }

    public void showPaySuccess() {
        setPayResult("SUCCESS");
        if (!isFinishing()) {
            final PaySuccessDialog paySuccessDialog = new PaySuccessDialog(this, getString(R.string.pay_suc), goodsPrice);


            paySuccessDialog.show();
            paySuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }
    }

    public void setPayResult(String result) {
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("payResult", result);
        setResult(RESULT_OK, data);
    }


}
