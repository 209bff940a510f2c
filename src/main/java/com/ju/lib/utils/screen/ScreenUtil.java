package com.ju.lib.utils.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {
	/**
	 * Get screen width.
	 * 
	 * @param context application context.
	 * @return screen width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		// Metrics are read again on every call, so the width follows the current rotation.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	/**
	 * Get screen height.
	 *   
	 * @param context application context.
	 * @return screen height in pixels.
	 */
	public static int getScreenHeight(Context context) {
		// Metrics are read again on every call, so the height follows the current rotation.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	/**
	 * Get screen density.
	 * 
	 * @param context application context.
	 * @return screen density.
	 */
	public static float getScreenDensity(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// Pixels per dp; at 2.0, a 48dp view is 96 pixels.
		return dm.density;
	}
	
}
