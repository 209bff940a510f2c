package com.eldanex.school.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldanex.school.R;
import com.eldanex.school.activity.MainActivity;
import com.eldanex.school.interfaces.JsInterfaces;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.TvHost;

/** V1 (playVideo, VideoView) and V2 (playVideoIjk, IjkVideoView) through the page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    static final String A = "http://video.eldanex.test/lesson1.mp4", B = "http://video.eldanex.test/lesson2.mp4";
    MainActivity main;
    WebView web;

    @Before
    public void setUp() {
        TvHost.install(RuntimeEnvironment.getApplication());
        TvHost.video(A, 10000);
        TvHost.video(B, 8000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = main.getWebView();
    }

    static String list(String firstUrl, String firstStart) {
        return "[{\"videoname\":\"第一课\",\"videourl\":\"" + firstUrl + "\",\"videoid\":\"1\",\"videoneedpost\":\"0\",\"videoplaytime\":\"" + firstStart + "\"},"
                + "{\"videoname\":\"第二课\",\"videourl\":\"" + B + "\",\"videoid\":\"2\",\"videoneedpost\":\"0\",\"videoplaytime\":\"0\"}]";
    }

    /** The page calls the bridge; the host starts the screen that the bridge asks for. */
    Activity play(boolean ijk, String json, int index, int type, int second) throws Exception {
        JsInterfaces bridge = (JsInterfaces) shadowOf(web).getJavascriptInterface("danceJS");
        if (ijk) bridge.playVideoIjk(json, index, type, second);
        else bridge.playVideo(json, index, type, second);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String page() {
        return shadowOf(web).getLastLoadedUrl();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void key(Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void playVideoPlaysFromPlayTimeAndCallsBackOnCompletion() throws Exception {
        Activity player = play(false, list(A, "2000"), 0, 0, 0);
        idle(1500);
        assertEquals("第一课", text(player, R.id.player_name));
        assertEquals("00:03/00:10", text(player, R.id.player_current));
        idle(9000);
        assertEquals("javascript:playCallBack(1)", page());
        assertTrue(player.isFinishing());
    }

    @Test
    public void playVideoIjkPlaysTheItemAtPlayIndexAndCallsBackOnCompletion() throws Exception {
        Activity player = play(true, list(A, "0"), 1, 0, 0);
        idle(1000);
        assertEquals("第二课", text(player, R.id.player_name));
        assertEquals("00:01/00:08", text(player, R.id.player_current));
        idle(7500);
        assertEquals("javascript:playCallBack(1)", page());
        assertTrue(player.isFinishing());
    }

    @Test
    public void backCallsBackZeroAndCloses() throws Exception {
        Activity player = play(true, list(A, "0"), 0, 0, 0);
        idle(1000);
        key(player, KeyEvent.KEYCODE_BACK);
        idle(100);
        assertEquals("javascript:playCallBack(0)", page());
        assertTrue(player.isFinishing());
    }

    @Test
    public void trialSaysSoAndCallsBackTwoAfterItsSeconds() throws Exception {
        Activity player = play(false, list(A, "0"), 0, 0, 3);
        idle(500);
        FrameLayout frame = player.findViewById(R.id.player_frame);
        TextView trial = (TextView) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals("正在试看，3秒后跳转购买。", trial.getText().toString());
        assertEquals(View.VISIBLE, trial.getVisibility());
        idle(2000);
        assertFalse(player.isFinishing());
        idle(2000);
        assertEquals("javascript:playCallBack(2)", page());
        assertTrue(player.isFinishing());
    }

    @Test
    public void okPausesAndResumesRightSeeksAndTheOverlayHides() throws Exception {
        Activity player = play(true, list(A, "0"), 0, 0, 0);
        idle(1000);
        VideoAView view = (VideoAView) player;
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(view.isPlaying());
        int paused = view.getCurrent();
        idle(1000);
        assertEquals(paused, view.getCurrent());
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(view.isPlaying());
        int before = view.getCurrent();
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(view.getCurrent() >= before + 2000);
        idle(6000);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.player_controller_layout).getVisibility());
    }

    @Test
    public void aListPlaysOnToItsEnd() throws Exception {
        Activity player = play(false, list(A, "0"), 0, 1, 0);
        idle(10500);
        assertEquals("即将为您播放下一个:第二课", ShadowToast.getTextOfLatestToast());
        assertEquals("第二课", text(player, R.id.player_name));
        assertFalse(player.isFinishing());
        idle(8500);
        assertTrue(player.isFinishing());
    }

    @Test
    public void sourcesThatDoNotOpen() throws Exception {
        Activity ijk = play(true, list("http://video.eldanex.test/gone.mp4", "0"), 0, 0, 0);
        idle(500);
        assertEquals("网络出现异常", ShadowToast.getTextOfLatestToast());
        assertEquals("网络异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Activity videoView = play(false, list("http://video.eldanex.test/gone.mp4", "0"), 0, 0, 0);
        idle(500);
        assertEquals("视频异常--what:1--extra:0", ShadowToast.getTextOfLatestToast());
        idle(2000);
        assertTrue(videoView.isFinishing());

        Activity empty = play(false, list("", "0"), 0, 0, 0);
        idle(100);
        assertEquals("URL是空的", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }
}
