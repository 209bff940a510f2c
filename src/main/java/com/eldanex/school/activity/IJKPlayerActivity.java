/*
 * Plays a video full screen with the ijkplayer-backed IjkVideoView and passes its events to a
 * VideoPersenter. initVew stacks the video, the presenter's controller and a hidden seconds label.
 * It sends the player's completion, prepared, info and error callbacks to the presenter, then has
 * the presenter load the video from the launching intent. The presenter drives playback back
 * through the VideoAView methods, and key presses, pauses and network changes are forwarded to it.
 * activityFinish stops the player, destroys the presenter and finishes, and onDestroy runs it too.
 */
package com.eldanex.school.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldanex.school.R;
import com.eldanex.school.base.BaseActivity;
import com.eldanex.school.ijkplayer.media.IjkVideoView;
import com.eldanex.school.video.VideoAView;
import com.eldanex.school.video.VideoPersenter;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKPlayerActivity extends BaseActivity implements VideoAView {
    /**
     * Filled lazily by getActivity and only ever set to this activity.
     */
    IJKPlayerActivity mActivity;
    IjkVideoView mVideoView;
    FrameLayout mFrameLayout;
    VideoPersenter mPersenter;
    TextView mPlaySecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_player);

        // The native ijkplayer libraries are loaded here, before initVew builds any IjkVideoView.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        // Created before super.onCreate because initVew dereferences mPersenter; if the base
        // onCreate runs initVew, a later assignment would leave it null there.
        mPersenter = new VideoPersenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVew() {
        super.initVew();
        mFrameLayout = (FrameLayout) findViewById(R.id.player_frame);
        mPlaySecond = new TextView(this);
        mVideoView = new IjkVideoView(this);
        mVideoView.resume();
        mVideoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // All four listeners are attached before loadVideo at the end of this method, so events
        // from the first load reach the presenter.
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                mPersenter.onCompletion();
            }
        });
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mPersenter.onPrepared();
            }
        });

        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                // Always reports the info event as handled, whatever the presenter does with it.
                mPersenter.onInfo(what, i1);
                return true;
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // The presenter's return value decides whether the error counts as handled.
                return mPersenter.onError(i, i1);
            }
        });

        // FrameLayout draws later children on top: the video first, the presenter's controller
        // over it, and the hidden seconds label uppermost.
        mFrameLayout.addView(mVideoView);
        mFrameLayout.addView(mPersenter.getPlayerController());
        mPersenter.loadVideo(getIntent());
        mPlaySecond.setVisibility(View.GONE);
        mFrameLayout.addView(mPlaySecond);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mPersenter.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mPersenter.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the player is stopped and the presenter destroyed even
        // when the system destroys the activity.
        activityFinish();
    }

    /**
     * 设置video的地址
     */
    @Override
    public void setVideoUri(Uri uri) {
        mVideoView.setVideoURI(uri);
    }

    /**
     * 开始播放
     */
    @Override
    public void start() {
        mVideoView.start();
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        mVideoView.pause();
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        mVideoView.stopPlayback();
    }

    /**
     * 释放资源
     */
    @Override
    public void releaseVideo() {
        // Goes further than stop by also calling release(true) once playback is stopped and the
        // view resumed.
        mVideoView.stopPlayback();
        mVideoView.resume();
        mVideoView.release(true);
    }

    /**
     * 播放进度
     */
    @Override
    public void seek(int msec) {
        mVideoView.seekTo(msec);
    }

    /**
     * 判断是否正在播放
     */
    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /**
     * 获取播放总时长
     */
    @Override
    public int getDuration() {
        return mVideoView.getDuration();
    }

    /**
     * 获取当前播放进度
     */
    @Override
    public int getCurrent() {
        return mVideoView.getCurrentPosition();
    }

    /**
     * 表示当前Activity可以finish了
     */
    @Override
    public void activityFinish() {
        // The null check lets a second call, for example from onDestroy, skip the cleared view;
        // the presenter's destroy and finish still run on each call, and getPlayView returns null
        // afterwards.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        mPersenter.destroy();
        finish();
    }

    @Override
    public View getPlayView() {
        return mVideoView;
    }

    @Override
    public TextView getPlaySecond() {
        return mPlaySecond;
    }

    @Override
    public void DisconnNetWork() {
        super.DisconnNetWork();
        // Base handling always runs; the presenter hears of the change only when the base class's
        // two lookups match.
        if (getLocalPckClas().equals(getTopActivity(this))) {
            mPersenter.onDisConnNetWork();
        }
    }

    public void ConnNeWork() {
        super.ConnNeWork();
        if (getLocalPckClas().equals(getTopActivity(this))) {
            mPersenter.onConnNetWork();
        }
    }

    public void showData(String res) {
    }

    @Override
    public Activity getActivity() {
        // Always ends up returning this; the field only caches it.
        if (mActivity == null)
            mActivity = this;
        return mActivity;
    }


    @Override
    protected void onPause() {
        super.onPause();
        mPersenter.onPause();
    }
}
