package com.letv.tvos.intermodal.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class SystemUtils {

	public static int getPidByProcessName(Context context, String processName) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = manager.getRunningAppProcesses();
		if (list == null) {
			return -1;
		}
		for (RunningAppProcessInfo process : list) {
			if (process.processName.equals(processName)) {
				return process.pid;
			}
		}
		return -1;
	}
}
