package com.eldanex.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.eldanex.school.activity.MainActivity;
import com.eldanex.school.activity.VideoViewPlayerActivity;
import com.eldanex.school.interfaces.JsInterfaces;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import standin.ShadowPageWebView;
import standin.TvHost;

/** Jobs A1-A8 and T1, through MainActivity and the page's danceJS bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class MainActivityTest {
    private Application app;
    private MainActivity activity;
    private JsInterfaces js;
    private ShadowPageWebView page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void start(String channel, Intent intent) {
        TvHost.install(app, channel);
        activity = Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup().get();
        TvHost.onTop(activity);
        js = (JsInterfaces) shadowOf(activity.getWebView()).getJavascriptInterface("danceJS");
        page = Shadow.extract(activity.getWebView());
    }

    private String lastCallback() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> callbacks = page.callbacks();
        return callbacks.isEmpty() ? null : callbacks.get(callbacks.size() - 1);
    }

    @Test
    public void a1_loadsTheStartPageWithTheDeviceFactsAndHidesTheSpinnerWhenItHasLoaded() {
        TvHost.install(app, null);
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        page = Shadow.extract(activity.getWebView());
        String url = page.loaded.get(0);
        assertTrue(url, url.matches("http://localhost/\\?&uuid=[0-9a-f]{32}&width=\\d+&height=\\d+&model=" + Build.MODEL
                + "&versionCode=3&versionName=3\\.0"));
        View spinner = activity.findViewById(R.id.main_webloading);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, spinner.getVisibility());

        start(null, new Intent(Intent.ACTION_VIEW, Uri.parse("eldanex://school?url=http%3A%2F%2Flocalhost%2Flesson%3Fid%3D7%26")));
        assertTrue(page.loaded.get(0), page.loaded.get(0).startsWith("http://localhost/lesson?id=7&uuid="));
        start(null, new Intent().putExtra("url", "http://localhost/vip?"));
        assertTrue(page.loaded.get(0), page.loaded.get(0).startsWith("http://localhost/vip?uuid="));
        start(null, new Intent().putExtra("url", "http://localhost/lesson?id=7"));
        assertTrue(page.loaded.get(0), page.loaded.get(0).startsWith("http://localhost/lesson?id=7&uuid="));

        WebViewClient client = shadowOf(activity.getWebView()).getWebViewClient();
        client.shouldOverrideUrlLoading(activity.getWebView(), "http://localhost/lesson?id=8");
        client.shouldOverrideUrlLoading(activity.getWebView(), "http://other.example/");
        assertEquals("http://localhost/lesson?id=8", page.loaded.get(page.loaded.size() - 1));
    }

    @Test
    public void a2_remoteKeysReachThePage() {
        start(null, new Intent(Intent.ACTION_MAIN));
        String[][] keys = {{"DPAD_UP", "KEY_UP"}, {"DPAD_DOWN", "KEY_DOWN"}, {"DPAD_LEFT", "KEY_LEFT"},
                {"DPAD_RIGHT", "KEY_RIGHT"}, {"DPAD_CENTER", "KEY_SELECT"}, {"ENTER", "KEY_SELECT"}, {"BACK", "KEY_BACK"}, {"ESCAPE", "KEY_BACK"}};
        for (String[] key : keys) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + key[0]);
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            assertEquals("boxEventHandler('key_down','" + key[1] + "')", lastCallback());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void a3_networkLostShowsTheDialogUntilItComesBack() {
        start(null, new Intent(Intent.ACTION_MAIN));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络异常", shadowOf(dialog).getMessage());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        ActivityManager.RunningTaskInfo player = new ActivityManager.RunningTaskInfo();
        player.topActivity = new ComponentName(app, VideoViewPlayerActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(player));
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing()); // not on top: the player's own dialog, not MainActivity's
    }

    @Test
    public void a4_savedStorageOutlivesTheScreen() {
        start(null, new Intent(Intent.ACTION_MAIN));
        js.setPreData("lastLesson", "7");
        start(null, new Intent(Intent.ACTION_MAIN));
        assertEquals("7", js.getPreData("lastLesson"));
        js.delPreData("lastLesson");
        assertEquals("", js.getPreData("lastLesson"));
    }

    @Test
    public void a5_pageStorage() {
        start(null, new Intent(Intent.ACTION_MAIN));
        js.setStorageByKey("a", "1");
        js.setStorageByKey("b", "2");
        assertEquals("1", js.getStorageByKey("a"));
        js.delStroage("a");
        assertEquals("2", js.getStorageByKey("b"));
        js.clearStorage();
        assertNull(js.getStorageByKey("b"));
        js.setStorageByKey("c", "3");
        assertEquals("3", js.getStorageByKey("c"));
    }

    @Test
    public void a6_deviceAndBuildFacts() {
        start(null, new Intent(Intent.ACTION_MAIN));
        assertEquals("shafa", js.getChannel());
        assertEquals("http://localhost/?", js.getMetaDataByKey("LOAD_URL"));
        assertEquals(Build.FINGERPRINT, js.getProperty("ro.build.fingerprint", "none"));
        assertEquals("none", js.getProperty("no.such.property", "none"));
        assertTrue(js.getDeviceMac(), js.getDeviceMac().matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
    }

    @Test
    public void a7_upgradeDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        start(null, new Intent(Intent.ACTION_MAIN));
        js.upgradeApp("{\"title\":\"新版本\",\"context\":\"修复问题\",\"type\":\"1\",\"download_url\":\"http://upgrade.school.example/school.apk\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本", shadowOf(dialog).getTitle());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = null;
        for (int i = 0; i < 250 && install == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.eldanex.school.fileprovider/update/update.apk", install.getDataString());
        assertEquals(new File("target/resources.ap_").length(), new File(app.getCacheDir(), "update.apk").length());

        js.upgradeApp("{\"title\":\"新版本\",\"context\":\"必须升级\",\"type\":\"2\",\"download_url\":\"http://upgrade.school.example/school.apk\"}");
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void a8_closeAppEndsTheApp() {
        start(null, new Intent(Intent.ACTION_MAIN));
        js.closeApp();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void t1_tclUserCentreSignedOutAndSignedIn() {
        start("tcl", new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\"{}\"", js.getTclInfo());
        assertEquals(Build.MODEL, js.getTclClientType());
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), js.getTclDum());

        TvHost.tclUserCenter(app, "alice");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        js = (JsInterfaces) shadowOf(activity.getWebView()).getJavascriptInterface("danceJS");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(js.getTclInfo(), js.getTclInfo().contains("\\\"nickname\\\":\\\"alice\\\""));
    }
}
