/*
 * Links CiManager to the remote CI service. On connect it stores the service interface, registers
 * a new ServiceObserver and reports the bind. On disconnect it reports the unbind and then clears
 * the service.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.ICiRemoteService;

class CiServiceConnection implements ServiceConnection {
	CiManager manager;

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		manager.remoteService = ICiRemoteService.Stub.asInterface(service);
		if (CiManager.debug) {
			Log.d(CiManager.TAG,
					"onServiceConnected... remote service: "
							+ manager.remoteService);
		}
		manager.serviceObserver = manager.new ServiceObserver();
		try {
			// A failed registration is only logged, and the manager is still reported bound below.
			manager.remoteService.registerObserver(manager.serviceObserver);
		} catch (RemoteException e) {
			Log.e(CiManager.TAG, "registerObserver failed!:", e);
		}
		manager.notifyServiceBound();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// The unbind is reported before the field is cleared, so the debug log below prints null.
		manager.notifyServiceUnbound();
		manager.remoteService = null;
		if (CiManager.debug) {
			Log.d(CiManager.TAG,
					"onServiceDisconnected... remote service: "
							+ manager.remoteService);
		}
	}
}
