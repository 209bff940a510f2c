package standin;

import android.app.Application;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The TV's part, for the start command (Launcher) and the tests: starts the stand-in server and
 * registers the stand-ins of other apps' services and providers, as the TV would offer them.
 */
public final class TvHost {
    private TvHost() {
    }

    public static void install(Application app) {
        StubServer.start();

        // TCL user centre

        // Letv service

        // Hisense account app

        // Lenovo ID app
        org.robolectric.Robolectric.setupContentProvider(LenovoIdProvider.class, LenovoIdProvider.AUTHORITY);

        // Players
        players();
    }

    // ---- Players ----

    /**
     * The lesson videos that the TV reaches: those given as -Dlaunch.videos=URL=MS,URL=MS (length in
     * ms), for the start command; the tests add theirs with {@link #video}.
     */
    private static void players() {
        Media.clear();
        for (String video : System.getProperty("launch.videos", "").split(",")) {
            int eq = video.lastIndexOf('=');
            if (eq > 0) video(video.substring(0, eq).trim(), Long.parseLong(video.substring(eq + 1).trim()));
        }
    }

    /**
     * A video that the TV reaches, with its length: the ijkplayer stand-in opens it (standin.Media)
     * and so does the platform's MediaPlayer behind VideoView (Robolectric's, told here); both
     * report prepared once the looper runs. Other sources fail to open.
     */
    public static void video(String url, long lengthMs) {
        Media.add(url, lengthMs);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo((int) lengthMs, 0));
    }
}
