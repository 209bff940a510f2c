/*
 * Drives a video playback screen through the VideoAView it is given. loadVideo reads a JSON list
 * of videos from the Intent, points the view at the selected one and starts it, while a Handler
 * refreshes the seek bar every second, shows and hides the inflated controller overlay, advances
 * through the list and ends trial playback. Arrow keys move only the seek bar on key down and
 * commit the seek on key up, and the centre key toggles play and pause. Player callbacks update
 * the loading animation and decide whether to finish, and every exit path reports a code to
 * MainActivity.
 */
package com.eldanex.school.video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldanex.school.R;
import com.eldanex.school.activity.MainActivity;
import com.eldanex.school.util.ConstsUtil;
import com.eldanex.school.util.DeviceUtil;
import com.eldanex.school.util.DrawableUtil;
import com.eldanex.school.util.Logger;
import com.eldanex.school.util.MyUtil;
import com.eldanex.school.util.ToastUtil;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPersenter implements VideoIPersenter {

	/**
	 * Last status passed to checkStatus, so a repeated status skips reapplying the same icon
	 * bitmaps.
	 */
	private int mStatusCode;

	private VideoAView view = null;

	private VideoModel mModel = null;

	private Gson mGson;

	private VideoJsonBean[] mVideoBean;

	/**
	 * Set true in onPrepared; until then onKeyDown and onKeyUp consume every key without seeking
	 * or toggling.
	 */
	boolean isPrepared = false;
	private boolean isNetWork = true;

	/**
	 * Built on the first disconnect and reused afterwards, so only one dialog instance exists.
	 */
	AlertDialog mErrorViewDialog;

	private FrameLayout mFrameController;
	private LinearLayout mPlayerController;
	private TextView mVideoName, mCurrent;
	private SeekBar mSeekbar;
	private ImageView mPlayerStatus, mPlayerLoading, mLittleIcon;
	DeviceUtil mDeviceUtil;
	/**
	 * mPlayIndex is the entry of mVideoBean being played; mPlayType 0 (TYPE_SEPARATELY_PLAY) stops
	 * after one video and any other value plays on through the list; mPlaySecond above 0 is a
	 * trial length in seconds; mNetWorkErrorTime keeps the seek bar position at the moment the
	 * network dropped.
	 */
	int mPlayIndex,
			mPlayStartTime,
			mPlayType = 0,
			mPlayerBackTime,
			mPlaySecond,
			mNetWorkErrorTime;
	String mPlayingId,
			mPlayNeedPost;
	AnimationDrawable mLoadingAnim;
	/**
	 * Multiplier for each arrow-key seek step: starts at 1, grows while an arrow is held, and
	 * LRSeekUp resets it to 1.
	 */
	private int seekCount = 1;
	/**
	 * SEEK_PROGRESS is both the SET_INFO refresh interval in milliseconds and the unit of one seek
	 * step; HIDE_CONTROLLER_TIME is the delay before the controller hides; the other values are
	 * distinct message codes for mVideoHandler or status codes for checkStatus.
	 */
	final int SEEK_PROGRESS = 1000,HIDE_CONTROLLER_TIME = 5000,SET_INFO = 0x7891,	SHOW_CONTROLLER = 0x7892,HIDE_CONTROLLER = 0x7893,	STATUS_PLAY = 0x8891,	STATUS_PAUSE = 0x8892,STATUS_FORWARD = 0x8893,	STATUS_REWIND = 0x8894,	SHOW_STATUS_IMAGE = 0x8895,HIDE_STATUS_IMAGE = 0x8896,
			PLAY_NEXT = 0x8897;

	Bitmap mStatusPlayBitmap, mLittleIconPauseBitmap, mLittleIconPlayBitmap;
	final int DISCONNECT_NETWORK = 0x8898,
			TYPE_SEPARATELY_PLAY = 0,SECOND_CLOSE = 0x8899;
	String SINGLECYCLE_URL = "";

	/**
	 * Inflates the controller overlay, caches its child views, starts the loading animation that
	 * onPrepared stops and decodes the three icon bitmaps that destroy recycles. The seek bar is
	 * made non-focusable, so only the key handlers move it.
	 */
	public VideoPersenter(VideoAView view) {
		this.view = view;
		mModel = new VideoModel();
		mGson = new Gson();
		mDeviceUtil = new DeviceUtil();
		mFrameController = (FrameLayout) LayoutInflater.from(ConstsUtil.getmContext()).inflate(R.layout.player_controller, null);
		mPlayerController = (LinearLayout) mFrameController.findViewById(R.id.player_controller_layout);
		mVideoName = (TextView) mFrameController.findViewById(R.id.player_name);
		mVideoName.setVisibility(View.INVISIBLE);
		mLittleIcon = (ImageView) mFrameController.findViewById(R.id.player_little_icon);
		mCurrent = (TextView) mFrameController.findViewById(R.id.player_current);
		mSeekbar = (SeekBar) mFrameController.findViewById(R.id.player_seekbar);
		mSeekbar.setThumb(DrawableUtil.getNewDrawable(view.getActivity(), R.drawable.seekbar_thumb, 36, 60));
		mPlayerStatus = (ImageView) mFrameController.findViewById(R.id.player_status);
		mPlayerLoading = (ImageView) mFrameController.findViewById(R.id.player_loading);
		mLoadingAnim = (AnimationDrawable) mPlayerLoading.getBackground();
		mLoadingAnim.start();
		mSeekbar.setFocusable(false);
		mStatusPlayBitmap = BitmapFactory.decodeResource(ConstsUtil.getmContext().getResources(), R.drawable.edufound_player_play);
		mLittleIconPlayBitmap = BitmapFactory.decodeResource(ConstsUtil.getmContext().getResources(), R.drawable.player_little_icon_play);
		mLittleIconPauseBitmap = BitmapFactory.decodeResource(ConstsUtil.getmContext().getResources(), R.drawable.player_little_icon_pause);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onDisConnNetWork() {
		view.stop();
		isNetWork = false;
		mNetWorkErrorTime = mSeekbar.getProgress();
		mVideoHandler.sendEmptyMessage(DISCONNECT_NETWORK);
	}

	@Override
	public void onConnNetWork() {
		isNetWork = true;

	}

	/**
	 * Expects the extras play_jsons (a JSON array of VideoJsonBean), play_index, play_type and
	 * play_second. An exception is caught and only printed, so a bad index, malformed JSON or a
	 * videoplaytime that Integer.valueOf cannot parse leaves nothing playing.
	 */
	public void loadVideo(Intent mIntent) {

		try {
			String json = mIntent.getStringExtra("play_jsons");
			mPlayIndex = mIntent.getIntExtra("play_index", 0);
			mPlayType = mIntent.getIntExtra("play_type", TYPE_SEPARATELY_PLAY);
			mPlaySecond = mIntent.getIntExtra("play_second", 0);
			mVideoBean = mGson.fromJson(json, VideoJsonBean[].class);
			mPlayingId = mVideoBean[mPlayIndex].videoid;
			mPlayNeedPost = mVideoBean[mPlayIndex].videoneedpost;
			mPlayStartTime = (Integer.valueOf(mVideoBean[mPlayIndex].videoplaytime));
			// A missing or empty URL shows a toast and finishes the activity instead of playing.
			if (mVideoBean[mPlayIndex].videourl == null || mVideoBean[mPlayIndex].videourl.equals("") || mVideoBean[mPlayIndex].videourl.length() == 0) {
				ToastUtil.showToast("URL是空的");
				view.activityFinish();
				return;
			}
			String uri = mVideoBean[mPlayIndex].videourl;
			view.setVideoUri(Uri.parse(uri));
			mVideoName.setText(mVideoBean[mPlayIndex].videoname);
			// Starts the once-per-second SET_INFO refresh loop.
			mVideoHandler.sendEmptyMessage(SET_INFO);
			// The seek is issued before start so playback begins at the resume point; a value of 0
			// or less plays from the beginning.
			if (mPlayStartTime > 0) {
				view.seek(mPlayStartTime);

			}
			view.start();
			// The controller starts visible and hides after HIDE_CONTROLLER_TIME unless a key
			// press reschedules the hide.
			mVideoHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, HIDE_CONTROLLER_TIME);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Styles the view the activity supplies as a translucent bottom-right overlay showing the
	 * trial length mPlaySecond, then brings it to the front.
	 */
	public void setPlaySecondShow(TextView mShowSecondView) {
		mShowSecondView.setBackgroundColor(view.getActivity().getResources().getColor(R.color.translucent_background));
		mShowSecondView.setTextColor(Color.WHITE);
		mShowSecondView.setText("正在试看，" + mPlaySecond + "秒后跳转购买。");
		mShowSecondView.setTextSize(20f);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		param.bottomMargin = 10;
		param.rightMargin = 20;
		mShowSecondView.setLayoutParams(param);
		mShowSecondView.setVisibility(View.VISIBLE);
		mShowSecondView.bringToFront();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (view.getPlayView() == null) {
			return true;
		}

		// With nothing loaded yet (no duration and no seek bar range), BACK or ESCAPE still exits
		// and reports code 0; every other key is swallowed.
		if (isPrepared == false && view.getDuration() == 0 && mSeekbar.getMax() == 0) {
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
				view.activityFinish();
				NotificationWebPlayerTime(0);
				removeHandler(true);
				return true;
			}
			return true;
		}

		if (isPrepared == false) {
			return true;
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			removeHandler(true);
			NotificationWebPlayerTime(0);
			view.activityFinish();
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// The seek step grows every 20 repeats of a held key: seekCount starts at 1, so the
			// first press (repeat 0) raises it to 2 and moves the bar by 2000, and after 20
			// repeats each step is 3000.
			if ((event.getRepeatCount() % 20) == 0) {
				seekCount++;
			}
			// 1 = rewind
			LRSeekDown(1);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if ((event.getRepeatCount() % 20) == 0) {
				seekCount++;
			}
			// 2 = forward
			LRSeekDown(2);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Auto-repeat is ignored, so a held key toggles only once.
			if (event.getRepeatCount() > 0) {
				return true;
			}
			// While playing it pauses and shows the play icon, otherwise it resumes and hides the
			// large status image; both branches keep the controller up for another
			// HIDE_CONTROLLER_TIME.
			if (view.isPlaying()) {
				view.pause();
				checkStatus(STATUS_PLAY);
				mVideoHandler.sendEmptyMessage(SHOW_STATUS_IMAGE);
				mVideoHandler.sendEmptyMessage(SHOW_CONTROLLER);
			} else {
				view.start();
				checkStatus(STATUS_PAUSE);
				mPlayerStatus.setVisibility(View.INVISIBLE);
				mVideoHandler.sendEmptyMessage(SHOW_CONTROLLER);
			}
			break;
		case KeyEvent.KEYCODE_ESCAPE:
			removeHandler(true);
			NotificationWebPlayerTime(0);
			view.activityFinish();
			return true;
		// HOME goes through onPause, which finishes the activity.
		case KeyEvent.KEYCODE_HOME:
			onPause();
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (view.getPlayView() == null) {
			return true;
		}
		if (isPrepared == false || mSeekbar.getMax() <= 0 || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
			return true;
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			LRSeekUp();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			LRSeekUp();
			break;
		}
		return false;
	}

	@SuppressLint("HandlerLeak")
	Handler mVideoHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (view.getPlayView() == null) {
				return true;
			}
			switch (msg.what) {
			case SET_INFO:
				// Copies the player position and duration into the seek bar and time label, then
				// reposts itself after SEEK_PROGRESS; this loop runs until removeHandler or
				// LRSeekDown removes SET_INFO.
				mPlayerBackTime = view.getCurrent();
				mSeekbar.setProgress(view.getCurrent());
				mSeekbar.setMax(view.getDuration());
				mCurrent.setText(MyUtil.getTime(view.getCurrent()) + "/" + MyUtil.getTime(view.getDuration()));
				mVideoHandler.sendEmptyMessageDelayed(SET_INFO, SEEK_PROGRESS);
				break;
			case SHOW_CONTROLLER:
				// Removing the pending hide first restarts the countdown, so each key press keeps
				// the controller up for a full HIDE_CONTROLLER_TIME.
				mVideoHandler.removeMessages(HIDE_CONTROLLER);
				mPlayerController.setVisibility(View.VISIBLE);
				mVideoHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, HIDE_CONTROLLER_TIME);
				break;
			case HIDE_CONTROLLER:
				mPlayerController.setVisibility(View.INVISIBLE);
				break;
			case PLAY_NEXT:
				// Stops the refresh loop but keeps the handler, then advances; past the last entry
				// the activity finishes, e.g. with 3 videos at index 2 the index becomes 3 and
				// playback ends.
				removeHandler(false);
				mPlayIndex++;
				if (mPlayIndex > mVideoBean.length - 1) {
					view.activityFinish();
					break;
				}
				try {
					ToastUtil.showToast("即将为您播放下一个:" + mVideoBean[mPlayIndex].videoname);
					mVideoName.setText(mVideoBean[mPlayIndex].videoname);
					mPlayingId = mVideoBean[mPlayIndex].videoid;
					mPlayNeedPost = mVideoBean[mPlayIndex].videoneedpost;
					mPlayStartTime = (Integer.valueOf(mVideoBean[mPlayIndex].videoplaytime));
					if (Uri.parse(mVideoBean[mPlayIndex].videourl) == null || Uri.parse(mVideoBean[mPlayIndex].videourl).equals("")) {
						view.activityFinish();
						break;
					}
					mVideoHandler.sendEmptyMessage(SET_INFO);
					view.setVideoUri(Uri.parse(mVideoBean[mPlayIndex].videourl));
					mVideoHandler.sendEmptyMessage(SHOW_CONTROLLER);
					mVideoHandler.sendEmptyMessage(SHOW_STATUS_IMAGE);
					// The large status image shows for 500 ms while the next video starts.
					mVideoHandler.sendEmptyMessageDelayed(HIDE_STATUS_IMAGE, 500);
					view.start();

				} catch (Exception e) {
					e.printStackTrace();
					view.activityFinish();
				}
				break;
			case SHOW_STATUS_IMAGE:
				mPlayerStatus.setVisibility(View.VISIBLE);
				break;

			case HIDE_STATUS_IMAGE:
				mPlayerStatus.setVisibility(View.INVISIBLE);
				break;

			case DISCONNECT_NETWORK:
				// The dialog is shown from a separately posted Runnable rather than inside this
				// message.
				mVideoHandler.post(new Runnable() {
					@Override
					public void run() {
						showDisConnNeWorkWindow();
					}

				});
				break;
			case SECOND_CLOSE:
				// Polls once a second: with mPlaySecond 30, the first check after the position
				// passes 30000 clears the handler, reports code 2 and finishes.
				if (view.getCurrent() > (mPlaySecond * 1000)) {
					removeHandler(true);
					NotificationWebPlayerTime(2);
					view.activityFinish();
				} else {
					mVideoHandler.sendEmptyMessageDelayed(SECOND_CLOSE, 1000);
				}
				break;
			}
			return false;
		}

	});

	public void removeHandler(boolean isclear) {
		// Removes only the SET_INFO, SHOW_CONTROLLER and HIDE_CONTROLLER messages, so codes such
		// as SECOND_CLOSE or PLAY_NEXT stay queued; with isclear the field is set to null, so
		// later calls here do nothing.
		if (mVideoHandler != null) {
			mVideoHandler.removeMessages(SET_INFO);
			mVideoHandler.removeMessages(SHOW_CONTROLLER);
			mVideoHandler.removeMessages(HIDE_CONTROLLER);
			if (isclear) {
				mVideoHandler = null;
			}
		}
	}

	public View getPlayerController() {
		return mFrameController;
	}

	@Override
	public void onCompletion() {
		playerCompletion();

	}

	@Override
	public void onPrepared() {
		mLoadingAnim.stop();
		isPrepared = true;
		mPlayerLoading.setVisibility(View.INVISIBLE);
		mVideoHandler.sendEmptyMessage(SET_INFO);
		if (mPlaySecond > 0) {
			setPlaySecondShow(view.getPlaySecond());
			mVideoHandler.sendEmptyMessage(SECOND_CLOSE);
		}

	}

	@Override
	public void onInfo(int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			mLoadingAnim.start();
			mPlayerLoading.setVisibility(View.VISIBLE);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			mLoadingAnim.stop();
			mPlayerLoading.setVisibility(View.INVISIBLE);
			break;
		}

	}

	@Override
	public boolean onError(int what, int extra) {
		Logger.e("VideoPersenter -- onError" + "--" + "what:" + what + "-----" + "extra:" + extra);
		if (what == IjkMediaPlayer.MEDIA_ERROR_IJK_PLAYER) {
			mVideoHandler.sendEmptyMessage(DISCONNECT_NETWORK);
			removeHandler(false);
			ToastUtil.showToast("网络出现异常");
		} else {
			view.stop();
			ToastUtil.showToast("视频异常" + "--" + "what:" + what + "--" + "extra:" + extra);
			mVideoHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					view.activityFinish();
					removeHandler(true);
				}
			}, 2000);
		}
		return true;
	}

	@Override
	public void destroy() {
		removeHandler(true);
		// The null and recycled check makes a second destroy skip recycling; the three bitmaps are
		// recycled and cleared together.
		if (mStatusPlayBitmap != null && !mStatusPlayBitmap.isRecycled()) {
			mStatusPlayBitmap.recycle();
			mLittleIconPauseBitmap.recycle();
			mLittleIconPlayBitmap.recycle();
			mStatusPlayBitmap = null;
			mLittleIconPauseBitmap = null;
			mLittleIconPlayBitmap = null;
		}
		System.gc();
	}

	@Override
	public void onPause() {
		removeHandler(true);
		view.activityFinish();

	}

	/**
	 * Moves only the seek bar and time label while an arrow is held and leaves the player alone
	 * until LRSeekUp; sign 1 rewinds and 2 forwards, and removing SET_INFO keeps the refresh from
	 * overwriting the chosen position.
	 */
	void LRSeekDown(int sign) {
		mVideoHandler.removeMessages(SET_INFO);
		mVideoHandler.sendEmptyMessage(SHOW_CONTROLLER);
		if (sign == 1) {
			checkStatus(STATUS_REWIND);
			mSeekbar.setProgress(mSeekbar.getProgress() - SEEK_PROGRESS * seekCount);
		} else if (sign == 2) {
			checkStatus(STATUS_FORWARD);
			if (mSeekbar.getProgress() > mSeekbar.getMax()) {
				playerCompletion();
			} else {
				mSeekbar.setProgress(mSeekbar.getProgress() + SEEK_PROGRESS * seekCount);
			}
		}
		mCurrent.setText(MyUtil.getTime(mSeekbar.getProgress()) + "/" + MyUtil.getTime(mSeekbar.getMax()));
	}

	/**
	 * Commits the held seek: within 2000 of the end it completes playback, e.g. max 60000 and
	 * progress 58500; otherwise it seeks (progress at or below 0 seeks to 0), resets seekCount,
	 * restarts the refresh after SEEK_PROGRESS and resumes playback.
	 */
	void LRSeekUp() {
		view.pause();
		mPlayerBackTime = mSeekbar.getProgress();
		if (mSeekbar.getProgress() > mSeekbar.getMax() - 2000) {
			playerCompletion();
		} else {
			if (mSeekbar.getProgress() <= 0) {
				view.seek(0);
			} else {
				view.seek(mSeekbar.getProgress());
			}
			seekCount = 1;
			mPlayerStatus.setVisibility(View.INVISIBLE);
			mVideoHandler.sendEmptyMessageDelayed(SET_INFO, SEEK_PROGRESS);
			mVideoHandler.sendEmptyMessage(SHOW_CONTROLLER);
			mLittleIcon.setImageBitmap(mLittleIconPauseBitmap);
			view.start();
		}

	}

	/**
	 * Posts to the icon view so the bitmaps are set on its thread; PAUSE sets the pause icon, PLAY
	 * sets both play bitmaps, and FORWARD and REWIND only record the status.
	 */
	void checkStatus(final int status) {
		mLittleIcon.post(new Runnable() {
			@Override
			public void run() {
				switch (status) {
				case STATUS_PAUSE:
					if (mStatusCode != STATUS_PAUSE) {
						mStatusCode = STATUS_PAUSE;
						mLittleIcon.setImageBitmap(mLittleIconPauseBitmap);
					}
					break;
				case STATUS_PLAY:
					if (mStatusCode != STATUS_PLAY) {
						mStatusCode = STATUS_PLAY;
						mPlayerStatus.setImageBitmap(mStatusPlayBitmap);
						mLittleIcon.setImageBitmap(mLittleIconPlayBitmap);
					}
					break;
				case STATUS_FORWARD:
					if (mStatusCode != STATUS_FORWARD) {
						mStatusCode = STATUS_FORWARD;
					}
					break;
				case STATUS_REWIND:
					if (mStatusCode != STATUS_REWIND) {
						mStatusCode = STATUS_REWIND;
					}
					break;
				}

			}

		});
	}

	/**
	 * The exit button kills the whole app process, not only this activity.
	 */
	void showDisConnNeWorkWindow() {
		if (mErrorViewDialog == null) {
			final AlertDialog.Builder b = new AlertDialog.Builder(view.getActivity());
			b.setTitle("error");
			b.setMessage("网络异常");
			b.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			mErrorViewDialog = b.create();
		}
		mErrorViewDialog.show();
	}

	/**
	 * Single-play mode reports code 1 and finishes; list mode queues PLAY_NEXT.
	 */
	void playerCompletion() {
		mPlayerBackTime = 0;
		if (mPlayType == TYPE_SEPARATELY_PLAY) {
			NotificationWebPlayerTime(1);
			view.activityFinish();
		} else {
			mVideoHandler.sendEmptyMessage(PLAY_NEXT);
		}

	}
	/**
	 * Passes playCallBack(n) to MainActivity's loadJsMethodPost: 0 for exits by BACK, ESCAPE or
	 * before loading, 1 when a single video completes, 2 when the trial time runs out.
	 */
	public void NotificationWebPlayerTime(int callbackType) {
		Logger.e("callbackType:" + callbackType);
		MainActivity mainActivity = MainActivity.getInstance();
		mainActivity.loadJsMethodPost("playCallBack("+callbackType+")");
	}
}
