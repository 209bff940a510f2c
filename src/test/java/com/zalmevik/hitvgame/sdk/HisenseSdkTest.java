package com.zalmevik.hitvgame.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import com.zalmevik.hitvgame.sdk.activity.PayQrActivity;
import com.zalmevik.hitvgame.sdk.activity.SDKActivity;
import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.HisenseAccount;
import standin.HisenseServer;
import standin.TvHost;

@RunWith(RobolectricTestRunner.class)
public class HisenseSdkTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig.signonFlag = 0; // a new process: the SDK's state starts empty
        SdkConfig.loginAccount = null;
        SdkConfig.customerInfo = null;
        TvHost.install(app);
        HiTVGameSDK.getInstance().init(app, "YOUR_HISENSE_APPID", "YOUR_HISENSE_APPKEY");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GameCallBack record() {
        return new GameCallBack() {
            public void onSuccess(Bundle b) {
                results.add("ok " + b.getString("Name") + " " + b.getString("CustomerId") + " " + b.getString("Token"));
            }

            public void onFailure(String message, int code) {
                results.add("fail " + message + " " + code);
            }
        };
    }

    private String await() throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void signOnInfoSignedIn() throws Exception {
        HisenseAccount.User u = HisenseAccount.signIn("Mei", 5989201, 7301);
        HiTVGameSDK.getInstance().getSignonInfo(record());
        assertEquals("ok Mei 5989201 " + u.token, await());
    }

    @Test
    public void signOnInfoSignedOut() throws Exception {
        HiTVGameSDK.getInstance().getSignonInfo(record());
        assertEquals("fail login failed 0", await());
    }

    @Test
    public void loginThroughAccountApp() throws Exception {
        HiTVGameSDK.getInstance().login(record());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SDKActivity sdk = Robolectric.buildActivity(SDKActivity.class, started).setup().get();
        Intent account = shadowOf(sdk).getNextStartedActivityForResult().intent;
        assertEquals("com.zalmevik.hitv.hicloud.account.MAIN", account.getAction());
        HisenseAccount.User u = HisenseAccount.signIn("Lin", 5989202, 7302);
        shadowOf(sdk).receiveResult(account, Activity.RESULT_OK, null);
        assertEquals("ok Lin 5989202 " + u.token, await());
    }

    private Intent payIntent(String md5Key) {
        Intent intent = new Intent();
        String[][] extras = {{"token", "t"}, {"appName", "Program"}, {"packageName", "com.eldanex.school"},
                {"paymentMD5Key", md5Key}, {"tradeNum", "T20261210001"}, {"goodsPrice", "0.01"}, {"platformId", "1"},
                {"goodsName", "VIP"}, {"goodsDesc", "a month"}, {"goodsCount", "1"}, {"notifyUrl", "https://school.example/notify"}};
        for (String[] e : extras) intent.putExtra(e[0], e[1]);
        return intent;
    }

    @Test
    public void payShowsQrAndPollsUnpaid() throws Exception {
        HisenseAccount.User u = HisenseAccount.signIn("Mei", 5989201, 7301);
        HisenseAccount.setRealName(u.customerId, "11010119900101123X", 36);
        HiTVGameSDK.getInstance().pay(payIntent("YOUR_HISENSE_MD5KEY"), record());
        SDKActivity sdk = Robolectric.buildActivity(SDKActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Intent qrIntent = null;
        for (int i = 0; i < 200 && qrIntent == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadowOf(sdk).getNextStartedActivityForResult();
            qrIntent = next == null || next.requestCode != SDKActivity.REQUEST_PAY ? null : next.intent;
        }
        assertEquals(PayQrActivity.class.getName(), qrIntent.getComponent().getClassName());
        PayQrActivity qr = Robolectric.buildActivity(PayQrActivity.class, qrIntent).setup().get();
        for (int i = 0; i < 200 && HisenseServer.order("T20261210001") == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        HisenseServer.Order order = HisenseServer.order("T20261210001");
        for (int i = 0; i < 200 && order.queries.get() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0.01", order.totalFee);
        assertTrue(order.queries.get() > 0);
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image_qr)).getDrawable()).getBitmap());
        assertTrue(results.isEmpty());

        HisenseServer.markPaid("T20261210001");
        for (int i = 0; i < 200 && shadowOf(qr).getResultIntent().getStringExtra("payResult").equals("FAILED"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(sdk).receiveResult(qrIntent, Activity.RESULT_OK, shadowOf(qr).getResultIntent());
        assertEquals("ok null null null", await());
    }
}
