package com.eldanex.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.school.activity.MainActivity;
import com.eldanex.school.interfaces.JsInterfaces;
import com.zalmevik.hitvgame.sdk.activity.PayQrActivity;
import com.zalmevik.hitvgame.sdk.activity.RealNameActivity;
import com.zalmevik.hitvgame.sdk.activity.ReminderActivity;
import com.zalmevik.hitvgame.sdk.activity.RequirementActivity;
import com.zalmevik.hitvgame.sdk.activity.SDKActivity;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.service.AntiAddService;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import standin.HisenseAccount;
import standin.HisenseServer;
import standin.ShadowPageWebView;
import standin.TvHost;

/** Jobs H1-H4 (Hisense, channel haixin), through MainActivity and the page's danceJS bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class HisenseTest {
    private static final String ORDER = "{\"token\":\"t\",\"appName\":\"Program\",\"paymentMD5Key\":\"%s\",\"tradeNum\":\"T20261210001\","
            + "\"goodsPrice\":\"0.01\",\"platformId\":\"1\",\"goodsName\":\"VIP\",\"goodsDesc\":\"a month\",\"goodsCount\":\"1\","
            + "\"notifyUrl\":\"https://school.example/notify\"}";
    private Application app;
    private MainActivity activity;
    private JsInterfaces js;
    private ShadowPageWebView page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkConfig.signonFlag = 0; // a new process: the SDK's state starts empty
        SdkConfig.loginAccount = null;
        SdkConfig.customerInfo = null;
        TvHost.install(app, "haixin");
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TvHost.onTop(activity);
        js = (JsInterfaces) shadowOf(activity.getWebView()).getJavascriptInterface("danceJS");
        page = Shadow.extract(activity.getWebView());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (the clock moving on by step) until the condition holds, as background work answers. */
    private static void await(BooleanSupplier condition, Duration step) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private String callback(String name) throws InterruptedException {
        await(() -> page.callbacks().stream().anyMatch(c -> c.startsWith(name)), Duration.ZERO);
        List<String> callbacks = page.callbacks();
        return callbacks.stream().filter(c -> c.startsWith(name)).reduce((a, b) -> b).get();
    }

    /** The next screen that a screen started for its result with this request code. */
    private static Intent startedForResult(Activity from, int requestCode) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            if (next != null && next.requestCode == requestCode) found[0] = next.intent;
            return found[0] != null;
        }, Duration.ZERO);
        return found[0];
    }

    private SDKActivity sdkScreen() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(SDKActivity.class.getName())) {
                return Robolectric.buildActivity(SDKActivity.class, next).setup().get();
            }
        }
        throw new AssertionError("no SDK screen started");
    }

    @Test
    public void h1_signOnInfoOfTheSignedInUser() throws Exception {
        HisenseAccount.User user = HisenseAccount.signIn("Mei", 5989201, 7301);
        start();
        js.getHiTvUserInfo();
        assertEquals("HiTvUserCallBack('{\"SubscriberId\":\"7301\",\"resultCode\":\"\",\"Token\":\"" + user.token
                + "\",\"CustomerId\":\"5989201\",\"Name\":\"Mei\",\"resultMsg\":\"\"}')", callback("HiTvUserCallBack"));
        await(() -> SdkConfig.customerInfo != null, Duration.ofMillis(100));
        assertEquals("Mei", SdkConfig.customerInfo.getNickName());

        HisenseAccount.User renewed = HisenseAccount.signIn("Mei", 5989201, 7301); // the account app's next token
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(user.validTime * 9 / 10));
        await(() -> renewed.token.equals(SdkConfig.loginAccount.getToken()), Duration.ZERO);
    }

    @Test
    public void h1_signedOutOrSignedOutByTheAccountAppAnswersTheFailure() throws Exception {
        start();
        js.getHiTvUserInfo();
        assertEquals("HiTvUserCallBack('{\"resultCode\":\"0\",\"resultMsg\":\"login failed\"}')", callback("HiTvUserCallBack"));

        HisenseAccount.signIn("Mei", 5989201, 7301);
        js.getHiTvUserInfo();
        await(() -> page.callbacks().size() == 2, Duration.ZERO);
        TvHost.broadcast(app, new Intent("com.zalmevik.hitv.hicloud.account.LOGOUT")); // the account app signs out, then tells
        await(() -> SdkConfig.signonFlag == 0 && SdkConfig.loginAccount == null, Duration.ZERO);
        js.getHiTvUserInfo();
        await(() -> page.callbacks().size() == 3, Duration.ZERO);
        assertTrue(page.callbacks().get(2), page.callbacks().get(2).contains("login failed"));
    }

    @Test
    public void h2_loginThroughTheAccountApp() throws Exception {
        start();
        js.getHiTvUserLogin();
        SDKActivity sdk = sdkScreen();
        Intent account = startedForResult(sdk, SDKActivity.REQUEST_LOGIN);
        assertEquals("com.zalmevik.hitv.hicloud.account.MAIN", account.getAction());
        HisenseAccount.User user = HisenseAccount.signIn("Lin", 5989202, 7302);
        shadowOf(sdk).receiveResult(account, Activity.RESULT_OK, null);
        assertTrue(callback("HiTvUserLoginCallBack"), callback("HiTvUserLoginCallBack").contains("\"Token\":\"" + user.token + "\""));
        assertTrue(sdk.isFinishing());
    }

    @Test
    public void h2_withoutTheAppStoreLoginSendsTheUserToItsPage() throws Exception {
        shadowOf(app.getPackageManager()).deletePackage("com.zalmevik.hitv.appstore");
        start();
        js.getHiTvUserLogin();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("himarket://details?id=com.zalmevik.hitv.appstore", market.getDataString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void h3_payShowsTheQrPollsTheUnpaidOrderAndReportsItPaid() throws Exception {
        HisenseAccount.User user = HisenseAccount.signIn("Mei", 5989201, 7301);
        HisenseAccount.setRealName(user.customerId, "11010119900101123X", 36);
        start();
        js.HiTvPay(String.format(ORDER, "YOUR_HISENSE_MD5KEY"));
        SDKActivity sdk = sdkScreen();
        Intent qrIntent = startedForResult(sdk, SDKActivity.REQUEST_PAY);
        PayQrActivity qr = Robolectric.buildActivity(PayQrActivity.class, qrIntent).setup().get();
        await(() -> HisenseServer.order("T20261210001") != null && HisenseServer.order("T20261210001").queries.get() > 1, Duration.ofSeconds(1));
        assertEquals("5989201", HisenseServer.order("T20261210001").customerId);
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image_qr)).getDrawable()).getBitmap());
        assertFalse(page.callbacks().stream().anyMatch(c -> c.startsWith("HiTvPayCallBack")));

        HisenseServer.markPaid("T20261210001");
        await(() -> "SUCCESS".equals(shadowOf(qr).getResultIntent().getStringExtra("payResult")), Duration.ofSeconds(1));
        shadowOf(sdk).receiveResult(qrIntent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        assertEquals("HiTvPayCallBack('success','0')", callback("HiTvPayCallBack"));
    }

    @Test
    public void h3_aBadSignIsRefusedAndABadOrderNeverLeaves() throws Exception {
        HisenseAccount.signIn("Mei", 5989201, 7301);
        start();
        js.HiTvPay(String.format(ORDER, "WRONG"));
        sdkScreen();
        assertEquals("HiTvPayCallBack('checkPermission onError:认证失败','10001')", callback("HiTvPayCallBack"));

        js.HiTvPay(String.format(ORDER, "YOUR_HISENSE_MD5KEY").replace("0.01", "1.001"));
        sdkScreen();
        await(() -> page.callbacks().size() == 2, Duration.ZERO);
        assertEquals("HiTvPayCallBack('params error','10002')", page.callbacks().get(1));
        assertEquals(null, HisenseServer.order("T20261210001"));
    }

    @Test
    public void h3_h4_aUserWithoutRealNameGetsTheRealNameQrThenAMinorTheAntiAddictionReminder() throws Exception {
        HisenseAccount.User user = HisenseAccount.signIn("Tao", 5989203, 7303);
        HisenseAccount.played(user.customerId, HisenseAccount.MINOR_SECONDS_A_DAY);
        start();
        js.HiTvPay(String.format(ORDER, "YOUR_HISENSE_MD5KEY"));
        SDKActivity sdk = sdkScreen();
        Intent realIntent = startedForResult(sdk, SDKActivity.REQUEST_REAL_NAME);
        RealNameActivity real = Robolectric.buildActivity(RealNameActivity.class, realIntent).setup().get();
        await(() -> ((ImageView) real.findViewById(R.id.image_qr)).getDrawable() != null
                && "Tao".contentEquals(((TextView) real.findViewById(R.id.text_nick_name)).getText()), Duration.ofMillis(100));

        real.findViewById(R.id.btn_requirment).performClick();
        RequirementActivity requirement = Robolectric.buildActivity(RequirementActivity.class,
                shadowOf(real).getNextStartedActivity()).setup().get();
        await(() -> ((TextView) requirement.findViewById(R.id.protocol_content)).getText().toString().contains("未成年人"), Duration.ZERO);

        HisenseAccount.setRealName(user.customerId, "11010120150101123X", 11);
        await(() -> shadowOf(real).getResultCode() == Activity.RESULT_OK, Duration.ofSeconds(5));
        assertEquals(real.getString(R.string.text_limit), ((TextView) real.findViewById(R.id.text_tips)).getText().toString());
        real.findViewById(R.id.btn_confirm).performClick();
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(AntiAddService.class.getName()));
        assertEquals(AntiAddService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AntiAddService.class, service).create().startCommand(0, 1);
        Intent reminder = null;
        for (int i = 0; i < 400 && reminder == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            reminder = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ReminderActivity.class.getName(), reminder.getComponent().getClassName());
        ReminderActivity shown = Robolectric.buildActivity(ReminderActivity.class, reminder).setup().get();
        assertFalse(((TextView) shown.findViewById(R.id.text_reminder)).getText().toString().isEmpty());
    }

    @Test
    public void h4_theReceiversFollowTheAccountAndTheScreenUntilExit() throws Exception {
        HisenseAccount.signIn("Mei", 5989201, 7301);
        start();
        js.getHiTvUserInfo();
        await(() -> page.callbacks().size() == 1, Duration.ZERO);
        HisenseAccount.User next = HisenseAccount.signIn("Lin", 5989202, 7302);
        app.sendBroadcast(new Intent("android.intent.action.SCREEN_ON"));
        await(() -> SdkConfig.loginAccount != null && next.token.equals(SdkConfig.loginAccount.getToken()), Duration.ZERO);

        js.closeApp();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) { // those the SDK registered with their actions
            String name = w.getBroadcastReceiver().getClass().getName();
            assertFalse(name, name.startsWith("com.zalmevik.hitvgame.sdk.receiver.") && w.getIntentFilter().countActions() > 0);
        }
    }
}
