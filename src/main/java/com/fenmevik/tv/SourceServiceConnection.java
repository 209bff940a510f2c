/*
 * Connection for SourceManager. On connect it stores the proxy, creates and registers a
 * ServiceObserver, and then notifies the manager. On disconnect it notifies the manager before
 * clearing the proxy.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.ISourceRemoteService;

class SourceServiceConnection implements ServiceConnection {
	
	/**
	 * Must be assigned before the system delivers either callback.
	 */
	SourceManager manager;

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
        manager.sourceService = ISourceRemoteService.Stub.asInterface(service);
        if (SourceManager.DEBUG) {
            Log.d(SourceManager.TAG, "onServiceConnected... remote service: " + manager.sourceService);
        }

        // The observer is created through the manager because ServiceObserver is an inner class of
        // SourceManager.
        manager.sourceObserver = manager.new ServiceObserver();
        try {
            // Registration is attempted without checking sourceService for null first.
            manager.sourceService.registerObserver(manager.sourceObserver);
        } catch (RemoteException e) {
            Log.e(SourceManager.TAG, "Failed to register source observer:", e);
        }

        // Reached even when registration threw and was logged, so the manager is notified without
        // live callbacks.
        manager.notifyServiceBound();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
        // sourceService is cleared only after this call returns, so isServiceBound is still true
        // during the notification.
        manager.notifyServiceUnbound();

        manager.sourceService = null;

        if (SourceManager.DEBUG) {
            Log.d(SourceManager.TAG, "onServiceDisconnected... remote service: " + manager.sourceService);
        }
	}

}
