package com.zalmevik.hitvgame.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalmevik.common.lib.util.DeviceInfo;
import com.zalmevik.hitvgame.sdk.R;
import com.zalmevik.hitvgame.sdk.pay.ParamUtil;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.net.AccountDao;
import com.zalmevik.hitvgame.sdk.net.bean.RichTextInfo;
import com.zalmevik.hitvgame.sdk.util.BackgroundTask;

import java.util.HashMap;
import java.util.List;

public class RequirementActivity extends Activity {
    private TextView contentText;
    private AccountDao accountDao;
    private String richContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requirment_layout);

        accountDao = AccountDao.getInstance();

        contentText = (TextView) findViewById(R.id.protocol_content);

        loadRichText();

    }



    private void loadRichText() {
        BackgroundTask backgroundTask = new BackgroundTask() {

            @Override
            protected void work() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("sceneCode", "PREVENT_GAME_ADDITION");
                params.put("deviceId", DeviceInfo.getDeviceId(SdkConfig.application));
                if (SdkConfig.loginAccount != null) {
                    String customerId = "" + SdkConfig.loginAccount.getCustomerId();
                    params.put("customerId", customerId);
                    String subscriberId = "" + SdkConfig.loginAccount.getSubscriberId();
                    params.put("subscriberId", subscriberId);
                    params.put("accessToken", SdkConfig.loginAccount.getAccessToken());
                }

                params.put("appVersion", ParamUtil.getAppVersionName(SdkConfig.application));
                params.put("appPackageName", SdkConfig.application.getPackageName());

                RichTextInfo richTextInfo = accountDao.getRichText(params);
                if (richTextInfo != null && richTextInfo.getRichContents() != null && richTextInfo.getRichContents().size() > 0) {
                    List<RichTextInfo.RichContent> contents = richTextInfo.getRichContents();
                    for (RichTextInfo.RichContent richContentInfo : contents) {
                        if (richContentInfo != null && TextUtils.equals(richContentInfo.getSceneCode(), "PREVENT_GAME_ADDITION")) {
                            richContent = richContentInfo.getContent();
                            break;
                        }
                    }
                }


                if (!TextUtils.isEmpty(richContent)) {
                    new Handler(Looper.getMainLooper()){}.post(new Runnable() {
                        @Override
                        public void run() {
                            contentText.setText(Html.fromHtml(richContent));
                        }
                    });
                }
            }
        };

        backgroundTask.execute();
    }

}
