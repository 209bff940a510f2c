/*
 * Stand-in (not ijkplayer's code) of ijkplayer's native player, which no registry serves. It
 * decodes nothing: it takes the data source, opens it among the media this TV reaches
 * (standin.Media) and reports prepared with the source's length, then the position and the
 * completion as time passes (SystemClock, events on the creating thread's looper). A source it
 * cannot open reports MEDIA_ERROR_IJK_PLAYER, as the native player does for an unreachable stream.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import standin.Media;

public class IjkMediaPlayer implements IMediaPlayer {
    /** The error that the player reports when it cannot open or read its source. */
    public static final int MEDIA_ERROR_IJK_PLAYER = -10000;

    private final Handler mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private String mSource;
    private boolean mPrepared, mPlaying;
    private long mDuration, mPosition, mStartedAt;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mPlaying = false;
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
        }
    };

    /** No native libraries here: nothing to load. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /** No native profiler here. */
    public static void native_profileBegin(String libName) {
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        if (mSource != null) throw new IllegalStateException("data source already set");
        mSource = uri.toString();
    }

    @Override
    public void prepareAsync() {
        if (mSource == null) throw new IllegalStateException("no data source");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                long length = Media.length(mSource);
                if (length < 0) {
                    if (mOnErrorListener != null) mOnErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_IJK_PLAYER, 0);
                    return;
                }
                mDuration = length;
                mPrepared = true;
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void start() {
        if (!mPrepared || mPlaying) return;
        if (mPosition >= mDuration) mPosition = 0;
        mStartedAt = SystemClock.uptimeMillis();
        mPlaying = true;
        mHandler.postDelayed(mCompletion, mDuration - mPosition);
    }

    @Override
    public void pause() {
        if (!mPlaying) return;
        mPosition = getCurrentPosition();
        mPlaying = false;
        mHandler.removeCallbacks(mCompletion);
    }

    @Override
    public void stop() {
        pause();
        mPrepared = false;
    }

    @Override
    public void release() {
        stop();
        mHandler.removeCallbacksAndMessages(null);
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    @Override
    public void seekTo(long msec) {
        if (!mPrepared) return;
        boolean playing = mPlaying;
        pause();
        mPosition = Math.max(0, Math.min(msec, mDuration));
        if (playing) start();
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public long getCurrentPosition() {
        if (!mPlaying) return mPosition;
        return Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mStartedAt);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
