package com.zalmevik.hitvgame.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalmevik.hitvgame.sdk.R;
import com.zalmevik.hitvgame.sdk.utils.EventReporter;
import com.zalmevik.hitvgame.sdk.utils.SdkHelper;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.net.AccountDao;
import com.zalmevik.hitvgame.sdk.net.PaymentDao;
import com.zalmevik.hitvgame.sdk.net.bean.RealInfo;
import com.zalmevik.hitvgame.sdk.service.AntiAddService;
import com.zalmevik.hitvgame.sdk.service.Constants;
import com.zalmevik.hitvgame.sdk.service.PayLog;
import com.ju.lib.utils.log.LogUtil;

import java.util.HashMap;

public class RealNameActivity extends Activity {

    private ImageView userImage, qrImage;
    private TextView nickNameText, tipsText;
    private Button confirmButton, requirementButton;
    private RelativeLayout qrLayout, successLayout;

    private Bitmap qrBitmap;
    private CheckRealNameThread pollThread;
    private PaymentDao paymentDao;
    private long startTime = 0;
    private long endTime = 0;
    private RealNameActivity activity;
    boolean realNameDone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        activity = this;
        setContentView(R.layout.real_name_layout);
        paymentDao = PaymentDao.getInstance();
        PayLog.i("GAME_PAY_SDK2.2", "RealNameActivity ::onCreate!!!");

        initViews();
        showQrState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayLog.i("GAME_PAY_SDK2.2", "RealNameActivity ::onResume!!!");
    }

    private void initViews() {
        requirementButton = (Button) findViewById(R.id.btn_requirment);

        userImage = (ImageView) findViewById(R.id.image_user);
        nickNameText = (TextView) findViewById(R.id.text_nick_name);
        qrImage = (ImageView) findViewById(R.id.image_qr);
        tipsText = (TextView) findViewById(R.id.text_tips);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        qrLayout = (RelativeLayout) findViewById(R.id.qr_layout);
        successLayout = (RelativeLayout) findViewById(R.id.suc_layout);
        requirementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(RealNameActivity.this, RequirementActivity.class);
                startActivity(intent);
            }
        });
        loadCustomerInfo();
    }

    private void loadCustomerInfo() {
        new Thread() {
            public void run() {
                super.run();
                int sleepTime = 0;
                while (SdkConfig.customerInfo == null && sleepTime < 5) {
                    try {
                        Thread.sleep(500);
                        sleepTime++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (SdkConfig.customerInfo != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            nickNameText.setText(SdkConfig.customerInfo.getNickName());
                            Log.d("qrlayout", "picurl is " + SdkConfig.customerInfo.getAvatarUrl());
                            if (!TextUtils.isEmpty(SdkConfig.customerInfo.getAvatarUrl()))
                                SdkHelper.loadImage(activity, SdkConfig.customerInfo.getAvatarUrl(), userImage, R.drawable.default_acc);

                        }
                    });
                }
            }
        }.start();

    }

    private void showQrState() {
        qrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        requestQrCode();
    }

    private void reportShowDuration(long showduration) {
        HashMap<String, String> map = new HashMap();
        map.put("eventcode", "200002");
        map.put("curpagetype", "2");
        map.put("curpageid", "-1");
        map.put("showduration", showduration + "");
        EventReporter.reportEvent(map);
    }

    private void showResult(final int age) {

        qrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        confirmButton.requestFocus();
        stopPoll();

        if (age < 18) {
            tipsText.setText(getString(R.string.text_limit));
        } else {
            tipsText.setText(getString(R.string.text_no_limit));
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (age < 18 && SdkConfig.isGamePreventSwitch) {
                    Log.d("testage", "startservice from RealNameActivity mBtn!!!");
                    Intent i = new Intent(SdkConfig.application, AntiAddService.class);
                    SdkConfig.application.startService(i);
                }
                PayLog.i("GAME_PAY_SDK2.2", "confirm is ok");

                finish();
            }
        });
    }

    private void requestQrCode() {
        Log.d("RealNameActivity", "getQrCode()=========");
        new Thread() {
            public void run() {
                super.run();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", "16");

                if (SdkConfig.loginAccount != null) {
                    String customerId = "" + SdkConfig.loginAccount.getCustomerId();
                    if (!TextUtils.isEmpty(customerId)) {
                        params.put("customerId", customerId);
                    }
                    params.put("accessToken", SdkConfig.loginAccount.getAccessToken());
                }

                params.put("packageName", SdkConfig.application.getPackageName());
                params.put("productCode", "HGAME");
                params.put("bizId", SdkConfig.bizId);

                params = paymentDao.setSystemParameters(params);

                final String url = paymentDao.getShortUrl(params);
                Log.d("RealName", "url is " + url);
                if (!TextUtils.isEmpty(url)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }

                            final int size = (int) RealNameActivity.this.getResources().getDimension(R.dimen.dimen_542);

                            for (int i = 0; i < 3; i++) {
                                qrBitmap = SdkHelper.createQrBitmap(url, size);

                                if (qrBitmap == null) {
                                    continue;
                                }

                                qrImage.setImageBitmap(qrBitmap);
                                endTime = System.currentTimeMillis();
                                long timeInterval = endTime - startTime;
                                reportShowDuration(timeInterval);
                                startPoll();

                                break;
                            }
                        }
                    });
                } else {
                    PayLog.e("error", "realName getshorturl is null");
                }


            }
        }.start();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
    };

    /*****CheckRealNameThread*****/
    private void startPoll() {
        if (pollThread != null) {
            PayLog.d("GAME_PAY_SDK2.2", "stop poll from startPollThread!!!!");
            pollThread.cancel();
            pollThread = null;
        }

        if (SdkConfig.loginAccount != null) {
            String customerId = "" + SdkConfig.loginAccount.getCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                pollThread = new CheckRealNameThread(customerId);
                pollThread.start();
            }
        }
    }

    public class CheckRealNameThread extends Thread {

        private final String tag = "CheckRealNameThread";
        private final int POLL_REAL_NAME = 1001;
        private final int GET_REAL_INFO = 1002;

        private int pollDelay = 30000;
        private int retryDelay = 10000;

        private boolean stopped;

        private AccountDao accountDao;
        private String customerId;
        private RealInfo realInfo;
        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case POLL_REAL_NAME:
                        PayLog.d(tag, "stopHandler = " + stopped);
                        if (!stopped) {
                            PayLog.d(tag, "GET_REAL_INFO===");
                            queryRealInfo();
                        }

                        break;
                    case GET_REAL_INFO:
                        if (!stopped) {
                            if (realInfo == null || realInfo.getRealList() == null || realInfo.getRealList().size() == 0) {
                                handler.sendEmptyMessageDelayed(POLL_REAL_NAME, retryDelay);

                            } else {
                                if (realInfo.getRealList().size() > 0) {
                                    RealInfo.RealBean realBean = realInfo.getRealList().get(0);
                                    if (realBean == null || TextUtils.isEmpty(realBean.getCertNo())) {
                                        handler.sendEmptyMessageDelayed(POLL_REAL_NAME, retryDelay);
                                    } else {
                                        // real name verified, show the result page
                                        activity.setResult(RESULT_OK);
                                        realNameDone = true;
                                        PayLog.i(tag, "RESULT_OK: ??:" + RESULT_OK);
                                        showResult(realBean.getAge());
                                        return;
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        };

        public void cancel() {
            stopped = true;
            if (handler != null) {
                handler.removeMessages(POLL_REAL_NAME);
                handler.removeMessages(GET_REAL_INFO);
            }
        }

        private void queryRealInfo() {
            PayLog.d(tag, "start to getRealInfo!!!!");
            new Thread() {
                public void run() {
                    super.run();
                    HashMap<String, String> params = new HashMap<String, String>();

                    params.put("customerId", customerId);
                    params.put("accessToken", SdkConfig.loginAccount.getAccessToken());

                    realInfo = accountDao.getRealInfo(params);
                    handler.sendEmptyMessage(GET_REAL_INFO);
                }
            }.start();
        }

        public CheckRealNameThread(String customerId) {
            this.customerId = customerId;
            accountDao = AccountDao.getInstance();
        }

        @Override
        public void run() {
            PayLog.d(tag, "start checkpollresultThread!!!!!!!!!");
            handler.sendEmptyMessageDelayed(POLL_REAL_NAME, pollDelay);
        }

    }

    private void stopPoll() {
        if (pollThread != null) {
            PayLog.i("GAME_PAY_SDK2.2", "stopPoll from stopPollThread!!");
            pollThread.cancel();
            pollThread = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopPoll();
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }

        super.onDestroy();
        PayLog.i("GAME_PAY_SDK2.2", "RealNameActivity ::onDestroy!!!");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (realNameDone) {
                    LogUtil.e("GAME_PAY_SDK2.2", "mRealName :" + realNameDone);
                } else {
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                    Intent intent1 = new Intent();
                    intent1.setAction(Constants.BROADCAST_INFO);
                    localBroadcastManager.sendBroadcast(intent1);
                    LogUtil.e("GAME_PAY_SDK2.2", "exitapp_broadcast?0 == " + SdkConfig.realNameType);
                    LogUtil.e("robin", "exitapp_broadcast？ == " + SdkConfig.realNameType);
                    finish();

                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        PayLog.i("GAME_PAY_SDK2.2", "RealNameActivity ::onPause!!!");
    }

    @Override
    protected void onStop() {
        super.onStop();
        PayLog.i("GAME_PAY_SDK2.2", "RealNameActivity ::onStop!!!");
    }

    @Override
    protected void onStart() {
        super.onStart();
        PayLog.i("GAME_PAY_SDK2.2", "RealNameActivity ::onStart!!!");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PayLog.i("GAME_PAY_SDK2.2", "RealNameActivity ::onRestart!!!");
    }

}
