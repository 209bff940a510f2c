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
        android.content.pm.PackageInfo letvApp = new android.content.pm.PackageInfo();
        letvApp.packageName = LetvService.PACKAGE;
        letvApp.versionCode = LetvService.VERSION_CODE;
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(letvApp);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new android.content.Intent(LetvService.ACTION).setPackage(LetvService.PACKAGE),
                new android.content.ComponentName(LetvService.PACKAGE, LetvService.class.getName()), new LetvService(app));
        if (System.getProperty("launch.letv.user") != null) LetvService.signIn(System.getProperty("launch.letv.user"));

        // Hisense account app

        // Lenovo ID app

    }
}
