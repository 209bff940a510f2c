/*
 * Logs each CI message and hands it to the manager, parsed as a Notification, for dispatch with
 * delaying allowed.
 */
package com.fenmevik.tv;

import android.util.Log;

import com.fenmevik.tv.dtv.ICiListener;

class CamCiMessageListener implements ICiListener {
	CamManager manager;
	
	@Override
	public void onCiMessage(String msg) {
		Log.v(CamManager.TAG, "CI notification: " + msg);
		manager.dispatchNotification(manager.new Notification(msg), true);
	}
}
