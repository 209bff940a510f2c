/*
 * Declares the calls the video screen makes into its presenter: loading from an Intent, forwarding
 * key presses and player callbacks (prepared, info, completion, error), supplying the controller
 * overlay, clearing queued messages and teardown.
 */
package com.eldanex.school.video;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.eldanex.school.base.BasePersenter;

interface VideoIPersenter extends BasePersenter {

	void loadVideo(Intent mIntent);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);

	View getPlayerController();

	void onPrepared();

	void removeHandler(boolean isclear);

	void onCompletion();

	void onInfo(int what, int extra);

	void onPause();

	boolean onError(int what, int extra);

	void destroy();
}
