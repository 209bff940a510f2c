/*
 * Declares what a presenter needs from the playback screen: set the URI, start, pause, seek and
 * stop, query position and duration, reach the overlay views, and finish the activity.
 */
package com.eldanex.school.video;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.eldanex.school.base.BaseView;

public interface VideoAView extends BaseView {

	void setVideoUri(Uri uri);

	void activityFinish();

	void start();

	void stop();

	void pause();

	int getCurrent();

	void seek(int seektime);

	void releaseVideo();

	int getDuration();

	boolean isPlaying();

	TextView getPlaySecond();

	View getPlayView();

}
