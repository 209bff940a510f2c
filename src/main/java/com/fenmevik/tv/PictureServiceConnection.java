/*
 * Connection for PictureManager's picture service. On connect it stores the proxy, registers the
 * manager's current pictureObserver with it, and then notifies the manager. On disconnect it
 * notifies the manager before clearing pictureService.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IPictureRemoteService;

class PictureServiceConnection implements ServiceConnection {
	
    PictureManager manager;
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		manager.pictureService = IPictureRemoteService.Stub.asInterface(service);
		if (PictureManager.DEBUG) {
            Log.d(PictureManager.TAG, "onServiceConnected... remote service: " + manager.pictureService);
        }
		try {
		    // This passes whatever pictureObserver currently holds; this class does not create an
		    // observer.
		    manager.pictureService.registerObserver(manager.pictureObserver);
		} catch (RemoteException e) {
            Log.e(PictureManager.TAG, "Failed to register source observer:", e);
        }

        // Runs even when registration failed, in which case the failure has only been logged.
        manager.notifyServiceBound();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
        // The notification fires while pictureService still holds the old proxy.
        manager.notifyServiceUnbound();

        manager.pictureService = null;

		if (PictureManager.DEBUG) {
            Log.d(PictureManager.TAG, "onServiceDisconnected... remote service: " + manager.pictureService);
        }
	}

}
