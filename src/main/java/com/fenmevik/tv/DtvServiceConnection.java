/*
 * Binds a DtvManager to its remote service: on connect it stores the proxy, creates and registers
 * an observer, then notifies the manager; on disconnect it notifies the manager first and clears
 * the proxy after.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IDtvRemoteService;

class DtvServiceConnection implements ServiceConnection {
	
	/**
	 * Must be set before the system delivers either callback, because both callbacks dereference
	 * it.
	 */
	DtvManager manager;
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
        manager.remoteService = IDtvRemoteService.Stub.asInterface(service);

        if (DtvManager.DEBUG){
            Log.d(DtvManager.TAG, "onServiceConnected... remote service: " + manager.remoteService);
        }

        // The observer is created only after remoteService has been assigned, and before
        // registration, so the service receives a live observer.
        manager.serviceObserver = manager.new ServiceObserver();

        // A failed registration is only logged, so notifyServiceBound still runs and the manager
        // counts as bound without receiving callbacks.
        try {
            if (manager.remoteService != null) {
                manager.remoteService.registerObserver(manager.serviceObserver);
            }
        } catch (RemoteException e) {
            Log.e(DtvManager.TAG, "registerObserver failed!:", e);
        }

        manager.notifyServiceBound();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		
        // The proxy is cleared only after notifyServiceUnbound returns.
        manager.notifyServiceUnbound();

        manager.remoteService = null;

        if (DtvManager.DEBUG){
            Log.d(DtvManager.TAG, "onServiceDisconnected... remote service: " + manager.remoteService);
        }
	}

}
