package standin;

import android.app.Application;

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

    }
}
