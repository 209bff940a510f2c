/*
 * Reports whether the device's active network is connected; a missing connectivity service or no
 * active network both give false.
 */
package com.zalmevik.hitvgame.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network utility class
 *
 */
public class NetworkUtil {
    /**
     * 网络连通判断
     */
    public static boolean isNetworkAvailable(Context context) { //连通性检查
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        if (cm == null) {
            info = null;
        } else {
        	info = cm.getActiveNetworkInfo();
        }
        // With no active network the info is null, so the method returns false.
        if (info != null) {
            return info.isConnected();
        }else {
            return false;
        }
    }
}
