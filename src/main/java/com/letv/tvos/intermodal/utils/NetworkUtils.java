/*
 * Reports whether an active network exists and is available, returning false when the connectivity
 * service or the active network info is missing.
 */
package com.letv.tvos.intermodal.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	
	@SuppressLint("MissingPermission")
	public static boolean isAvailable(Context context){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();  
			}
		}
		return false;
	}
}
