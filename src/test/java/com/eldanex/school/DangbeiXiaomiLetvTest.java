package com.eldanex.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;
import com.eldanex.school.activity.MainActivity;
import com.eldanex.school.interfaces.JsInterfaces;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import standin.LetvService;
import standin.ShadowPageWebView;
import standin.TvHost;

/** Jobs D1 (Dangbei), X1 (Xiaomi) and L1-L4 (Letv), through MainActivity and the page's danceJS bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class DangbeiXiaomiLetvTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private JsInterfaces js;
    private ShadowPageWebView page;

    private void start(String channel) {
        TvHost.install(app, channel);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        js = (JsInterfaces) shadowOf(activity.getWebView()).getJavascriptInterface("danceJS");
        page = Shadow.extract(activity.getWebView());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastCallback() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> callbacks = page.callbacks();
        return callbacks.isEmpty() ? null : callbacks.get(callbacks.size() - 1);
    }

    /** DBPay on the order; the pay screen that it starts, once its QR request has been answered. */
    private DalsaRiaPayActivity dbPay(String order) throws InterruptedException {
        js.DBPay("{\"PID\":\"p1\",\"Pname\":\"Math course\",\"Pprice\":\"19.9\",\"Pdesc\":\"one year\",\"Pchannel\":\"dangbei\","
                + (order == null ? "" : "\"order\":\"" + order + "\",") + "\"extra\":\"x\"}");
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        DalsaRiaPayActivity pay = Robolectric.buildActivity(DalsaRiaPayActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && pay.findViewById(R.id.dalsaria_pay_qr).getContentDescription() == null
                && text(pay, R.id.dalsaria_pay_message).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pay;
    }

    private static String text(DalsaRiaPayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    @Test
    public void d1_dbPayShowsTheOrderAndItsQrAndBackSendsOrderBack() throws Exception {
        start(null);
        DalsaRiaPayActivity pay = dbPay("ord-1001");
        assertEquals("Math course", text(pay, R.id.dalsaria_pay_name));
        assertEquals("19.9", text(pay, R.id.dalsaria_pay_price));
        ImageView qr = pay.findViewById(R.id.dalsaria_pay_qr);
        assertEquals("https://pay.dalsaria.com/pay?order_id=ord-1001&subject=Math+course&total_fee=19.9", qr.getContentDescription());
        assertNotNull(qr.getDrawable());

        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        shadowOf(activity).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("orderBack()", lastCallback());
    }

    @Test
    public void d1_aRefusedQrRequestShowsItsMessage() throws Exception {
        start(null);
        DalsaRiaPayActivity pay = dbPay(null);
        assertEquals("missing order_id", text(pay, R.id.dalsaria_pay_message));
        assertEquals(null, pay.findViewById(R.id.dalsaria_pay_qr).getContentDescription());
    }

    @Test
    public void x1_xiaomiPayGivesThePageTheShortKeyOrTheRefusal() {
        start("xiaomi");
        js.xiaomiPay("{\"appId\":\"288230\",\"orderId\":\"mi-2001\",\"productName\":\"Math course\",\"price\":1990}", 1, false);
        assertTrue(lastCallback(), lastCallback().matches("miPayCallback\\('\\{\"status\":0,\"orderId\":\"mi-2001\",\"shortKey\":\"[0-9a-z]{8}\"\\}'\\)"));
        js.xiaomiPay("{\"appId\":\"288230\",\"orderId\":\"mi-2002\",\"price\":0}", 1, true);
        assertEquals("miPayCallback('{\"status\":1,\"msg\":\"bad price\"}')", lastCallback());
    }

    @Test
    public void l1_letvLoginSignedOutAndSignedIn() {
        start("letv");
        js.LetvLogin();
        assertEquals("letvLogin(-1,10001,'登录失败')", lastCallback());
        LetvService.signIn("zhang3");
        js.LetvLogin();
        assertEquals("letvLogin(0,0,'{\"uid\":\"zhang3\",\"nickName\":\"zhang3\",\"accessToken\":\"token-zhang3\"}')", lastCallback());
    }

    @Test
    public void l2_letvPayFailsAsUnpaidUntilPaid() {
        start("letv");
        js.LetvPay("p1", "Math course", "1990", "one year", "ord-3001");
        assertEquals("letvPayCallback(10001,'未支付')", lastCallback());
        LetvService.setPaid(true);
        js.LetvPay("p1", "Math course", "1990", "one year", "ord-3002");
        assertEquals("letvPayCallback(0)", lastCallback());
    }

    @Test
    public void l3_l4_letvVipAndPaidStatus() {
        start("letv");
        js.getLetvVip();
        assertEquals("onLeVip(false,false)", lastCallback());
        js.getLePaidStatus();
        assertEquals("onLePaid(false)", lastCallback());
    }

    @Test
    public void letvWithoutTheServiceShowsTheSdksToast() {
        start("letv");
        shadowOf(app.getPackageManager()).removePackage(LetvService.PACKAGE);
        js.LetvLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装联运服务", ShadowToast.getTextOfLatestToast());
        js.getLePaidStatus();
        assertEquals("onLePaid(false)", lastCallback());
    }
}
