package com.letv.tvos.intermodal.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	private static ToastUtils instance;

	private Context context;

	private ToastUtils() {
	}

	public static synchronized ToastUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ToastUtils();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void show(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
