package com.lenovo.stv.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.eldanex.school.activity.MainActivity;
import com.eldanex.school.interfaces.JsInterfaces;
import com.lenovo.stv.payment.activity.LenovoPayActivity;
import com.lenovo.stv.payment.activity.NormalLoginActivity;
import com.lenovo.stv.payment.activity.QrcodeLoginActivity;
import com.lenovo.stv.payment.activity.RegisterActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import standin.LenovoServer;
import standin.ShadowPageWebView;
import standin.TvHost;

/** Jobs N1 and N2 on the lenovo channel, through MainActivity's danceJS bridge and the Lenovo screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class LenovoPayTest {
    private static final AtomicInteger NEXT_MOBILE = new AtomicInteger((int) (System.nanoTime() % 10000000));
    private static final String PASSWORD = "lesson2024";

    private MainActivity main;
    private JsInterfaces js;
    private String mobile;

    @Before
    public void setUp() {
        TvHost.install(RuntimeEnvironment.getApplication(), "lenovo");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        js = (JsInterfaces) shadowOf(main.getWebView()).getJavascriptInterface("danceJS");
        mobile = String.format("138%08d", NEXT_MOBILE.incrementAndGet());
    }

    @Test
    public void n1_signedOutUntilAPasswordLogin() {
        register();
        assertFalse(js.getLenovoIsLogin());
        assertNull(js.getLenovoUserName());

        login(loginScreen(), PASSWORD);

        waitUntil(() -> js.getLenovoIsLogin());
        assertEquals(mobile, js.getLenovoUserName());
    }

    @Test
    public void n2_signedInPayShowsBothOrderQrPagesAndBackReachesThePageAsOnPayFail() {
        register();
        login(loginScreen(), PASSWORD);
        waitUntil(() -> js.getLenovoIsLogin());
        pressBack(started(main));

        js.LenovoPay("o7", "数学课", "0.01", "https://school.example/notify", "u7", "grade3");
        LenovoPayActivity pay = (LenovoPayActivity) started(main);
        WebView wechat = pay.findViewById(R.id.weixin_qrcode);
        WebView ali = pay.findViewById(R.id.ali_qrcode);
        waitUntil(() -> shadowOf(wechat).getLastLoadedUrl() != null && shadowOf(ali).getLastLoadedUrl() != null);
        assertTrue(shadowOf(wechat).getLastLoadedUrl().startsWith("https://bss.paygate.example/lepay/qrcode?orderNo="));
        assertTrue(shadowOf(ali).getLastLoadedUrl().startsWith("https://bss.paygate.example/lepay/qrcode?orderNo="));

        pressBack(pay);
        assertEquals("lenovoPayBack('{\"payType\":\"onPayFail\",\"payCode\":\"1\",\"payMessage\":\"It hasn\\u0027t been paid yet.\"}')",
                lastCallback());
    }

    @Test
    public void signedOutPayOpensTheQrLoginAndBackFromItIsOnPayFail() {
        js.LenovoPay("o8", "数学课", "0.01", "https://school.example/notify", "u8", "grade3");
        Activity qr = started(main);
        assertTrue(qr instanceof QrcodeLoginActivity);

        pressBack(qr);
        assertTrue(lastCallback(), lastCallback().startsWith("lenovoPayBack('{\"payType\":\"onPayFail\",\"payCode\":\"1\""));
    }

    @Test
    public void aBadPasswordIsRefusedAndKeepsTheTvSignedOut() {
        register();
        NormalLoginActivity login = loginScreen();
        login(login, "wrong-pass");

        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(js.getLenovoIsLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A new account through the register screen (code by SMS), then the TV signed out again. */
    private void register() {
        RegisterActivity reg = (RegisterActivity) started(loginScreen().findViewById(R.id.register_btn));
        type(reg, R.id.register_account_ed, mobile);
        reg.findViewById(R.id.register_check_code_btn).performClick();
        waitUntil(() -> LenovoServer.smsCode(mobile) != null);
        type(reg, R.id.register_check_code_ed, LenovoServer.smsCode(mobile));
        type(reg, R.id.register_password_ed, PASSWORD);
        reg.findViewById(R.id.register_btn).performClick();
        waitUntil(() -> js.getLenovoIsLogin());
        pressBack(started(reg));
        com.lenovo.stv.payment.activity.StvLIDTool.logout(main);
    }

    /** Signed out: LenovoPay opens the QR login, whose button opens the password login. */
    private NormalLoginActivity loginScreen() {
        js.LenovoPay("o" + mobile, "数学课", "0.01", "https://school.example/notify", "u1", "grade3");
        QrcodeLoginActivity qr = (QrcodeLoginActivity) started(main);
        return (NormalLoginActivity) started(qr.findViewById(R.id.normal_login_btn));
    }

    private void login(NormalLoginActivity login, String password) {
        type(login, R.id.lenovo_account, mobile);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_btn).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Activity started(android.view.View button) {
        button.performClick();
        return started((Activity) button.getContext());
    }

    /** The screen that this one started, built as Android would. */
    @SuppressWarnings("unchecked")
    private static Activity started(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(cls, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void pressBack(Activity screen) {
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastCallback() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> callbacks = ((ShadowPageWebView) Shadow.extract(main.getWebView())).callbacks();
        return callbacks.isEmpty() ? null : callbacks.get(callbacks.size() - 1);
    }

    /** Runs the main looper while the stand-in servers answer, for up to 10 s. */
    private static void waitUntil(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 400);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
