/*
 * Stand-in (not a TV's system): the TV's part, for the start command (Launcher) and the tests: starts
 * the stand-in server and registers the stand-ins of other apps' services and providers, as the TV
 * would offer them.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.provider.Settings;

import java.security.SecureRandom;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class TvHost {
    private TvHost() {
    }

    public static void install(Application app) {
        StubServer.start();

        // TCL user centre: signed in as -Dlaunch.tcl.user=NAME, else signed out; the TV's id (TCLHelper's dum)
        tclUserCenter(app, System.getProperty("launch.tcl.user"));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, String.format("%016x", new SecureRandom().nextLong()));

        // Letv service
        PackageInfo letvApp = new PackageInfo();
        letvApp.packageName = LetvService.PACKAGE;
        letvApp.versionCode = LetvService.VERSION_CODE;
        shadowOf(app.getPackageManager()).installPackage(letvApp);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(LetvService.ACTION).setPackage(LetvService.PACKAGE),
                new ComponentName(LetvService.PACKAGE, LetvService.class.getName()), new LetvService(app));
        if (System.getProperty("launch.letv.user") != null) LetvService.signIn(System.getProperty("launch.letv.user"));

        // Hisense account app
        hisense(app);

        // Lenovo ID app
        org.robolectric.Robolectric.setupContentProvider(LenovoIdProvider.class, LenovoIdProvider.AUTHORITY);
        LenovoIdProvider.signIn(app, System.getProperty("launch.lenovo.user"));
        String[] account = System.getProperty("launch.lenovo.account", "").split(":", 2); // MOBILE:PASSWORD, the TV signed out
        if (account.length == 2) LenovoServer.account(account[0], account[1]);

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

    /** As install(app), on a build of the given channel (APK_CHANNEL meta-data; null keeps the manifest's). */
    public static void install(Application app, String channel) {
        if (channel != null) {
            ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
            info.metaData.putString("APK_CHANNEL", channel);
        }
        install(app);
    }

    /** What the TV reports as the top screen of the app's task (ActivityManager.getRunningTasks). */
    public static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        task.baseActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * A broadcast that the TV or another app on it sends to the app, after the sender's own part: the
     * Hisense account app signs the user out before its LOGOUT.
     */
    public static void broadcast(Application app, Intent intent) {
        if (intent.getAction().equals("com.zalmevik.hitv.hicloud.account.LOGOUT")) HisenseAccount.signOut();
        app.sendBroadcast(intent);
    }

    /** The TCL user-centre app's two services, signed in as user (null: signed out). */
    public static TclUserCenter tclUserCenter(Application app, String user) {
        TclUserCenter center = new TclUserCenter(user);
        bind(app, TclUserCenter.PACKAGE, "com.ralsadex.usercenter.UserCenterService", center.service);
        bind(app, TclUserCenter.PACKAGE, "com.ralsadex.usercenter.startAIDLService", center.loginService);
        return center;
    }

    private static void bind(Application app, String pkg, String action, android.os.IBinder binder) {
        Intent intent = new Intent(action).setPackage(pkg);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(pkg, action), binder);
    }

    // ---- Hisense ----

    /**
     * The Hisense TV's part: the account app (its sign-on provider, its account and security
     * screens), the app store, the TV's system services, and the game's pay key at the pay
     * platform. Signed out, unless -Dlaunch.hitv.user=NAME[:AGE] signs NAME in (with a real-name record
     * of that age when AGE is given); -Dlaunch.hitv.md5key=KEY is the game's pay key.
     */
    private static void hisense(Application app) {
        HisenseAccount.reset();
        HisenseServer.reset();
        String[] user = System.getProperty("launch.hitv.user", "").split(":");
        if (!user[0].isEmpty()) {
            HisenseAccount.User u = HisenseAccount.signIn(user[0], 5989201, 7301);
            if (user.length > 1) HisenseAccount.setRealName(u.customerId, "11010120000101123X", Integer.parseInt(user[1]));
        }
        HisenseServer.payKey(app.getPackageName(), System.getProperty("launch.hitv.md5key", "YOUR_HISENSE_MD5KEY"));
        Robolectric.setupContentProvider(HisenseAccountProvider.class, HisenseAccountProvider.AUTHORITY);
        for (String pkg : new String[] {"com.zalmevik.hitv.appstore", HisenseAccountProvider.AUTHORITY}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.versionCode = 600;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        accountScreen(app, "LoginActivity", "com.zalmevik.hitv.hicloud.account.MAIN");
        accountScreen(app, "SecurityActivity", "com.ju.my.ui.SecurityActivity");
        tvService(app, "ConfigurationService", TvSystemServices.configuration());
        tvService(app, "SystemService", TvSystemServices.system());
        tvService(app, "FactoryService", TvSystemServices.factory());
    }

    private static void accountScreen(Application app, String name, String action) {
        ComponentName screen = new ComponentName(HisenseAccountProvider.AUTHORITY, HisenseAccountProvider.AUTHORITY + "." + name);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void tvService(Application app, String name, IBinder binder) {
        ComponentName service = new ComponentName(TvSystemServices.PACKAGE, "com.fenmevik.tv.service." + name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service), service, binder);
    }
}
