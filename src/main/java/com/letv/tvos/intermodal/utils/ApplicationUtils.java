/*
 * Static helpers for the process-wide Application and for ActivityManager queries. init stores the
 * Application that getApplication later returns, so init must run before any getApplication call.
 * The other methods find a package by process id, check whether another package owns the top task,
 * and compare the current thread or process with the main one.
 */
package com.letv.tvos.intermodal.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Looper;

import java.util.List;

public class ApplicationUtils {

	private static Application sApp;

	/**
	 * Throws NullPointerException instead of returning null when init has not yet been called.
	 */
	public static synchronized Application getApplication() {

		if (sApp == null) {
			throw new NullPointerException("sApp is null!");
		}

		return sApp;
	}

	/**
	 * Returns null when the process list is empty, when no process has the pid, or when the
	 * matching process name is not a package name.
	 */
	public static String getPackagename(Context context, int pid) {
		String packageName = null;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		List<RunningAppProcessInfo> list = manager.getRunningAppProcesses();
		if (list == null || list.size() == 0) {
			return packageName;
		}
		for (RunningAppProcessInfo process : list) {
			try {
				if (process.pid == pid) {
					// The process name is passed as the package name, so a process whose name
					// differs from its package fails the lookup and is skipped.
					ApplicationInfo info = pm.getApplicationInfo(
							process.processName,
							PackageManager.GET_META_DATA);
					packageName = info.packageName;
					return packageName;
				}
			} catch (NameNotFoundException e) {
				continue;
			}
		}
		return packageName;
	}

	public static void init(Application application) {

		sApp = application;
	}

	@SuppressWarnings("deprecation")
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is requested; an empty list counts as not in the background.
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isMainLooper(Context context) {
		// True only on the thread that runs the main looper.
		return Looper.getMainLooper() == Looper.myLooper();
	}

	public static boolean isMainProcess(Context context) {
		// The main process is taken to be the one whose name equals the package name.
		return android.os.Process.myPid() == SystemUtils.getPidByProcessName(
				context, context.getApplicationInfo().packageName);
	}

}
