/*
 * Links CloudSearchManager to the remote search service. It stores the service interface and
 * reports the bind on connect, and reports the unbind and clears the service on disconnect.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fenmevik.tv.service.ISearchRemoteService;

class SearchServiceConnection implements ServiceConnection {
	CloudSearchManager manager;

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		manager.remoteService = ISearchRemoteService.Stub.asInterface(service);
		if (CloudSearchManager.debug) {
			Log.d(CloudSearchManager.TAG,
					"onServiceConnected... remote service: "
							+ manager.remoteService);
		}
		manager.notifyServiceBound();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Listeners hear of the unbind while remoteService is still set, so it is cleared only
		// afterwards.
		manager.notifyServiceUnbound();
		manager.remoteService = null;
		if (CloudSearchManager.debug) {
			Log.d(CloudSearchManager.TAG,
					"onServiceDisconnected... remote service: "
							+ manager.remoteService);
		}
	}
}
