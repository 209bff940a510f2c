package com.zalmevik.hitvgame.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.utils.Qrcode.QrUtils;
import com.zalmevik.hitvgame.sdk.service.Constants;
import com.zalmevik.hitvgame.sdk.util.BackgroundTask;
import com.zalmevik.hitvgame.sdk.util.NetworkUtil;

import okhttp3.Request;
import okhttp3.Response;


/**
 * Helpers of the SDK's screens: QR codes, avatars, the reminder's end, reports.
 */
public class SdkHelper {

	public static Bitmap createQrBitmap(String content, int size) {
		return QrUtils.createQRCodeWithNormal(content, size, false);
	}

	/** Shows the placeholder, then the picture at the url once it has loaded. */
	public static void loadImage(final Activity activity, final String url, final ImageView view, int placeholder) {
		view.setImageResource(placeholder);
		new BackgroundTask() {
			@Override
			protected void work() {
				try (Response response = HttpManager.getHttpApi().getOkHttpClient()
						.newCall(new Request.Builder().url(url).build()).execute()) {
					final Bitmap bitmap = response.isSuccessful() && response.body() != null
							? BitmapFactory.decodeStream(response.body().byteStream()) : null;
					if (bitmap != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	/** The time allowed is over: the game is told to exit. */
	public static void onReminderClosed(Activity activity) {
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constants.BROADCAST_INFO));
	}

	public static boolean isReportDisabled(Context context) {
		return !NetworkUtil.isNetworkAvailable(context);
	}
}
