/*
 * Stand-in (not a TV's display): the TV's VideoView (set for every run in robolectric.properties): the
 * platform's own VideoView code instead of Robolectric's ShadowVideoView, which only records calls. As
 * the TV's display does, it gives the view its surface once the view is in a window, so that VideoView
 * opens its MediaPlayer (Robolectric's ShadowMediaPlayer, told about the media by TvHost).
 */
package standin;

import android.view.SurfaceHolder;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(VideoView.class)
public class TvVideoView extends ShadowSurfaceView {

    @Implementation
    protected void onAttachedToWindow() {
        FakeSurfaceHolder holder = getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }
}
