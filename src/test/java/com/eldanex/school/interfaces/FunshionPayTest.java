package com.eldanex.school.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.school.activity.MainActivity;
import com.obrilor.sdk.R;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.statistic.StatisticService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.FunshionServer;
import standin.ShadowPageWebView;
import standin.TvHost;

/** Jobs F1-F3 (Funshion pay, channel fengxing) and the SDK's statistics, through MainActivity and danceJS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class FunshionPayTest {
    private static final String ORDER = "{\"accountId\":\"u1\",\"appOrderCode\":\"%s\",\"orderType\":1,\"payMoney\":\"%s\","
            + "\"commodityName\":\"数学课\",\"commodityId\":\"c1\",\"commodityCount\":1,\"commodityType\":1}";
    private Application app;
    private JsInterfaces js;
    private ShadowPageWebView page;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the SDK's requests end before the next step
        app = RuntimeEnvironment.getApplication();
        TvHost.install(app, "fengxing");
    }

    private void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        js = (JsInterfaces) shadowOf(activity.getWebView()).getJavascriptInterface("danceJS");
        page = Shadow.extract(activity.getWebView());
    }

    /** The page's funPayOrder, and the pay screen it starts. */
    private BaseActivity pay(String order, String money) {
        js.funPayOrder(String.format(ORDER, order, money));
        Intent next = shadowOf(app).getNextStartedActivity();
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private List<String> callbacks() {
        shadowOf(Looper.getMainLooper()).idle();
        return page.callbacks();
    }

    private static void key(BaseActivity screen, int code) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void f1_initGetsTheAppKeyFromThePayServer() {
        start();
        assertTrue(js.funPayInit);
    }

    @Test
    public void f1_initRefusedLeavesPayingOffWithAToast() {
        FunshionServer.REFUSED.add(app.getPackageName());
        try {
            start();
            assertFalse(js.funPayInit);
            js.funPayOrder(String.format(ORDER, "ORD-R", "9.90"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("风行支付初始化失败", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            FunshionServer.REFUSED.remove(app.getPackageName());
        }
    }

    @Test
    public void f2_payScreenShowsTheQrAndPriceAndBackConfirmedCancels() {
        start();
        BaseActivity screen = pay("ORD-1", "9.90");
        assertEquals("价格：9.90元", ((TextView) screen.findViewById(R.id.qrcode_price)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.pay_qrcode)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qrcode_content_layout).getVisibility());
        assertEquals("funPayBack('39218','')", callbacks().get(callbacks().size() - 1));

        key(screen, KeyEvent.KEYCODE_BACK);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        assertFalse(screen.isFinishing());
        key(screen, KeyEvent.KEYCODE_BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("订单尚未支付完成，确定要退出支付吗？", ((TextView) exit.findViewById(R.id.dialog_content)).getText().toString());
        exit.findViewById(R.id.dialog_btn_confirm).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("funPayBack('0','用户取消支付')", callbacks().get(callbacks().size() - 1));
    }

    @Test
    public void f2_menuShowsTheAgreement() {
        start();
        key(pay("ORD-2", "9.90"), KeyEvent.KEYCODE_MENU);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.agreement_text);
        assertTrue(text.getText().toString().startsWith("风行支付服务协议"));
    }

    @Test
    public void f2_failedOrderShowsReloadAndTellsThePageEachTime() {
        start();
        BaseActivity screen = pay("ORD-3", "0");
        assertEquals(View.GONE, screen.findViewById(R.id.qrcode_content_layout).getVisibility());
        assertEquals("funPayBack('400','payMoney invalid')", callbacks().get(callbacks().size() - 1));
        screen.findViewById(R.id.reload).performClick();
        assertEquals(2, callbacks().stream().filter(c -> c.equals("funPayBack('400','payMoney invalid')")).count());
    }

    @Test
    public void f2_payScreenRecreatedKeepsItsOrder() {
        start();
        js.funPayOrder(String.format(ORDER, "ORD-6", "9.90"));
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("价格：9.90元", ((TextView) screen.get().findViewById(R.id.qrcode_price)).getText().toString());
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void f3_completedClosesThePayScreen() {
        start();
        BaseActivity screen = pay("ORD-4", "19.90");
        js.funOnPayOrderCompleted(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void statistics_reachTheCollector() throws Exception {
        FunshionServer.REPORTS.clear();
        start();
        pay("ORD-5", "9.90");
        Intent report;
        int id = 0;
        while ((report = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(StatisticService.class, report).create().startCommand(0, ++id);
            for (int i = 0; i < 200 && FunshionServer.REPORTS.size() < id; i++) Thread.sleep(20);
        }
        String paid = FunshionServer.REPORTS.get(FunshionServer.REPORTS.size() - 1);
        assertTrue(paid, paid.startsWith("https:/fun_ott/sdk_payment?") && paid.contains("status=1") && paid.contains("user_id=u1")
                && paid.contains("pkg_name=com.eldanex.school"));
    }
}
