package com.yunos.tv.apppaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.school.activity.MainActivity;
import com.eldanex.school.interfaces.JsInterfaces;
import com.yunos.tv.apppaysdk.activity.PayResultActivity;
import com.yunos.tv.apppaysdk.activity.QrPayActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import standin.AliServer;
import standin.ShadowPageWebView;
import standin.TvHost;

/** Jobs Y1 and Y2 (Ali TV pay), through MainActivity and the page's danceJS bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class AliTvPayTest {
    private Application app;
    private JsInterfaces js;
    private ShadowPageWebView page;
    private ActivityController<QrPayActivity> qrScreen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TvHost.install(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        js = (JsInterfaces) shadowOf(activity.getWebView()).getJavascriptInterface("danceJS");
        page = Shadow.extract(activity.getWebView());
    }

    @After
    public void tearDown() {
        if (qrScreen != null) qrScreen.pause().stop().destroy();
    }

    private QrPayActivity showQrScreen(Intent intent) {
        qrScreen = Robolectric.buildActivity(QrPayActivity.class, intent).setup();
        return qrScreen.get();
    }

    private static String order(String orderNo, String price, int orderType) {
        return "{\"orderNo\":\"" + orderNo + "\",\"buyer\":\"u1\",\"productId\":\"vip_month\",\"productName\":\"VIP\","
                + "\"price\":\"" + price + "\",\"orderType\":" + orderType + "}";
    }

    /** The page's callbacks once there are n of them (the gateway answers on another thread). */
    private List<String> callbacks(int n) throws InterruptedException {
        for (int i = 0; i < 250 && page.callbacks().size() < n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page.callbacks().toString(), n, page.callbacks().size());
        return page.callbacks();
    }

    @Test
    public void y1_anOrderOfOurOwnIsMadeShownAsAQrCodeAndReachesThePageUnpaid() throws Exception {
        String orderNo = "CP" + System.nanoTime();
        js.aliTvPay(order(orderNo, "30.00", 1));
        List<String> calls = callbacks(2);
        assertTrue(calls.get(0), calls.get(0).matches("aliPayResult\\('0','YK\\d+'\\)"));
        assertEquals("aliPayResult('1','WAITING_FOR_PAY')", calls.get(1));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(QrPayActivity.class.getName(), intent.getComponent().getClassName());
        QrPayActivity qr = showQrScreen(intent);
        assertEquals(orderNo, ((TextView) qr.findViewById(R.id.qr_pay_order_no)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_pay_image)).getDrawable()).getBitmap());
    }

    @Test
    public void y1_followsThePayStatusUntilItEndsThenClosesTheQrCodeAndShowsTheResult() throws Exception {
        js.aliTvPay(order("CP" + System.nanoTime(), "30.00", 0));
        String tradeNo = callbacks(2).get(0).replaceAll(".*'(YK\\d+)'.*", "$1");
        QrPayActivity qr = showQrScreen(shadowOf(app).getNextStartedActivity());

        AliServer.markPaid(tradeNo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("aliPayResult('1','PAID')", callbacks(3).get(2));
        assertTrue(qr.isFinishing());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra(PayResultActivity.EXTRA_PAID, false));
    }

    @Test
    public void y1_anOrderWithABadFieldIsRefused() throws Exception {
        js.aliTvPay(order("CP" + System.nanoTime(), "abc", 0));
        assertEquals("aliPayResult('-2','10001|入参错误')", callbacks(1).get(0));
    }

    @Test
    public void y2_cancelsAKnownMonthlyOrderAndRefusesAnUnknownOne() throws Exception {
        String orderNo = "CP" + System.nanoTime();
        js.aliTvPay(order(orderNo, "30.00", 1));
        callbacks(2);
        js.aliTvPayCancelMonthly("{\"originalOrderNo\":\"" + orderNo + "\",\"buyer\":\"u1\",\"productId\":\"vip_month\"}");
        assertEquals("aliPayResult('0','" + orderNo + "')", callbacks(3).get(2));

        js.aliTvPayCancelMonthly("{\"originalOrderNo\":\"CP-unknown\",\"buyer\":\"u1\",\"productId\":\"vip_month\"}");
        assertEquals("aliPayCancelMothlyResult('-2','10017|原订单不存在')", callbacks(4).get(3));
    }
}
