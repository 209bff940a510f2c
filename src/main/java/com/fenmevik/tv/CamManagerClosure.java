package com.fenmevik.tv;

import android.util.Log;

import com.fenmevik.tv.dtv.ICiListener;

class CamManagerClosure implements ICiListener {
	CamManager manager;
	
	@Override
	public void onCiMessage(String msg) {
		Log.v(CamManager.TAG, "CI notification: " + msg);
		CamManager.access$2300(manager, manager.new Notification(msg), true);
	}
}
