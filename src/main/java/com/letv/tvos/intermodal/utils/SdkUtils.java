/*
 * Reads one meta-data entry from this application's own manifest and returns it as a string. It
 * returns null when the meta-data bundle or the key is absent.
 */
package com.letv.tvos.intermodal.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SdkUtils {

	public static synchronized String getMetaData(Context context,
			String strMetaData) {
		String strMD = null;
		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (pi.applicationInfo.metaData != null) {
				Bundle aBundle = pi.applicationInfo.metaData;
				if (aBundle != null && aBundle.get(strMetaData) != null) {
					// String.valueOf turns non-string values into text, so an integer 42 becomes
					// "42".
					strMD = String.valueOf(aBundle.get(strMetaData));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Failure to find the app's own package leaves the result null.
			e.printStackTrace();
		}

		return strMD;
	}

}
