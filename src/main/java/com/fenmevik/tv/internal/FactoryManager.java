/*
 * Resets a TV device to factory state on a worker thread: it builds a list of packages whose user
 * data is wiped, clears each through ActivityManager, and, if asked, also uninstalls every
 * non-system app. The list is built from a fixed default set (installed ones only), any package
 * with a launch count, and the manager's extraPackages. The excluded set and the running app's own
 * package are then removed. Two counters track the asynchronous clear and uninstall callbacks, and
 * the listener fires once both reach their targets. Service readiness requires the configuration
 * service to report bound and four other service handles to be non-null.
 */
package com.fenmevik.tv.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IAtvRemoteService;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IDtvRemoteService;
import com.fenmevik.tv.service.IFactoryRemoteService;
import com.fenmevik.tv.service.ISourceRemoteService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FactoryManager extends BaseManager {
    
    static final String TAG = "FactoryManager";
    static boolean debug = false;

    IConfigurationRemoteService configService;
    IFactoryRemoteService  factoryService;
    ISourceRemoteService sourceService;
    IDtvRemoteService dtvService;
    IAtvRemoteService atvService;

    IConfigurationServiceObserver configObserver;

    private static FactoryManager instance;

    /**
     * Packages added to the clean list after the default and launch-count ones, skipping any
     * already present.
     */
    private String [] extraPackages;

    private static final String [] defaultCleanPackages = {
        "com.android.settings",
        "com.android.providers.settings",
        "com.android.browser",
        "com.android.gallery3d",
        "com.android.music",
        "com.fenmevik.tv.vod",
        "com.fenmevik.tv.appcenter",
        "com.zalmevik.service.ad"
    };

    /**
     * Removed from the clean list after every addition, so these win over defaults, launch-count
     * packages and extraPackages.
     */
    private static final String [] excludedPackages = {
        "android",
        "com.fenmevik.tv.livetv",
        "com.fenmevik.tv.service",
        "com.fenmevik.tv.resources",
        "com.fenmevik.tv.fte",
        "com.android.provision"
    };

    public FactoryManager(Context context) {
        super(context);
    }

    /**
     * run dereferences context, manager and listener, so all three must be set before the thread
     * starts.
     */
    private class CleanAppsThread extends Thread {
        private List<String> cleanList = new ArrayList<String>();
        private IFactoryCleanAppsListener listener;
        private Context context;
        /**
         * Written both by this thread and by observer callbacks, which is why the counters are
         * volatile.
         */
        private volatile int processedCount;
        private volatile int clearedCount;
        private boolean uninstallApps;
        FactoryManager manager;

        @Override
        public void run() {
            super.run();

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager pm = context.getPackageManager();
            if (am == null || pm == null) {
                Log.w(TAG, "stop cleaning due to null android manager");
                return;
            }

            // GET_UNINSTALLED_PACKAGES also returns packages removed with their data kept. The
            // list size becomes the target that processedCount must reach.
            List<ApplicationInfo> appList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            if (appList == null) {
                Log.w(TAG, "stop cleaning due to null app list");
                return;
            }
            int totalPackagesCount = appList.size();

            for (String pkgName : defaultCleanPackages) {
                try {
                    // Probe only; a NameNotFoundException skips the package so no clear is
                    // attempted for an app that isn't there.
                    pm.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                } catch (PackageManager.NameNotFoundException ex) {
                    Log.w(TAG, "package:" + pkgName + "not exist");
                    continue;
                }

                cleanList.add(pkgName);
            }

            Map<String, Integer> usageStats = null;
            try {
                // Looked up by reflection; if the method is missing or the call is refused,
                // usageStats stays null and only default and extra packages are cleaned.
                usageStats = (Map<String, Integer>) ActivityManager.class.getMethod("getAllPackageLaunchCounts").invoke(am);
            } catch (SecurityException | ReflectiveOperationException e) {
                Log.w(TAG, "no permission android.permission.PACKAGE_USAGE_STATS", e);
            }

            if (usageStats != null) {
                for (ApplicationInfo fullInfo : appList) {
                    String pkgName = fullInfo.packageName;
                    // No duplicate check here, so a default package with a launch count is listed
                    // twice. It is then counted twice in cleanCount and cleared twice, which keeps
                    // the counts matched.
                    if (usageStats.containsKey(pkgName)) {
                        cleanList.add(pkgName);
                    }
                }
            }

            if (manager.extraPackages != null) {
                for (String pkgName : manager.extraPackages) {
                    if (!cleanList.contains(pkgName)) {
                        cleanList.add(pkgName);
                    }
                }
            }

            for (String pkgName : excludedPackages) {
                if (cleanList.contains(pkgName)) {
                    cleanList.remove(pkgName);
                }
            }

            String appPackage = context.getPackageName();
            if (cleanList.contains(appPackage)) {
                cleanList.remove(appPackage);
            }

            if (debug) {
                for (String pkgName : cleanList) {
                    Log.d(TAG, "clean list contains: " + pkgName);
                }
            }

            // Fixed before any clear starts so callbacks compare against a stable target.
            int cleanCount = cleanList.size();
            for (String pkgName : cleanList) {
                try {
                    // Clearing is asynchronous; completion is counted in the observer, possibly
                    // after this loop has moved on.
                    am.clearApplicationUserData(pkgName, new IPackageDataObserver.Stub() {
                        @Override
                        public void onRemoveCompleted(String packageName, boolean succeeded) {
                            clearedCount++;
                            if (debug) {
                                Log.d(TAG, pkgName + " is clean " + (succeeded ? "success" : "failure"));
                            }

                            if (clearedCount == cleanCount && processedCount == totalPackagesCount) {
                                Log.i(TAG, "clean app completed");
                                listener.onCleanCompleted();
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "Exception occurred when clean app " + pkgName + ", e = " + e);
                    // A failed call still counts as cleared, otherwise clearedCount could never
                    // reach cleanCount and the listener would never fire.
                    clearedCount++;
                }
            }

            if (uninstallApps) {
                for (ApplicationInfo appInfo : appList) {
                    // Skip system apps:
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                        String pkgName = appInfo.packageName;
                        try {
                            pm.deletePackage(pkgName, new IPackageDeleteObserver.Stub() {
                                @Override
                                public void packageDeleted(String packageName, int returnCode) {
                                    processedCount++;
                                    if (debug) {
                                        Log.d(TAG, pkgName + " uninstalled with return code " + returnCode);

                                    }

                                    // Whichever callback finishes last, clear or uninstall, sees
                                    // both counters at target and notifies the listener.
                                    if (clearedCount == cleanCount && processedCount == totalPackagesCount) {
                                        Log.i(TAG, "clean app completed");
                                        listener.onCleanCompleted();
                                    }
                                }
                            }, 0 /* options */);

                        } catch (Exception e) {
                            Log.e(TAG, "Exception occurred when uninstall app " + pkgName + ", e = " + e);
                            processedCount++;
                        }
                    } else {
                        // System apps are counted without being deleted so processedCount can
                        // still reach totalPackagesCount.
                        processedCount++;
                    }
                }
            } else {
                // Skipping uninstall marks every package processed, so completion waits only on
                // clears. For example, with 40 installed apps and 3 to clean, processedCount
                // becomes 40 and the listener fires when clearedCount hits 3.
                processedCount = totalPackagesCount;
            }

            // Covers the case where no callback remains pending, such as an empty clean list with
            // uninstallApps false.
            if (clearedCount == cleanCount && processedCount == totalPackagesCount) {
                Log.i(TAG, "clean app completed");
                listener.onCleanCompleted();
            }
        }
    }

    @Override
    protected boolean isServiceBound() {
        boolean connected = false;

        try {
            // A RemoteException leaves connected false, so the manager reports not bound.
            connected = checkServiceBound(configService);;
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
        }

        // Bound only when the configuration service checks out and all four other service
        // references are set.
        if (connected && factoryService != null && sourceService != null && dtvService != null && atvService != null) {
            return true;
        } else {
            return false;
        }
    }

}
