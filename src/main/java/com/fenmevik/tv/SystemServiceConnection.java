/*
 * Connection callback for the system service. It stores the typed proxy on the shared
 * SystemManager and registers a ServiceObserver through which the service sends sleep-timer
 * warnings and external-control commands, then signals the manager. On disconnect it signals the
 * loss and clears the proxy. The manager field must be set before binding.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.ISystemRemoteService;

class SystemServiceConnection implements ServiceConnection {
    SystemManager manager;

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        manager.systemRemoteService = ISystemRemoteService.Stub.asInterface(service);

        if (SystemManager.DEBUG) {
            Log.d(SystemManager.TAG,
                    "onServiceConnected... remote service: "
                            + manager.systemRemoteService);
        }
        manager.systemServiceObserver = manager.new ServiceObserver();
        try {
            // A RemoteException here is only logged; notifyServiceBound still runs, so the manager
            // is signalled even without a registered observer.
            manager.systemRemoteService.registerObserver(manager.systemServiceObserver);
        } catch (RemoteException e) {
            Log.e(SystemManager.TAG, "registerObserver failed!:", e);
        }
        
        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Signalled before the proxy is cleared, so the debug line below always prints null.
        manager.notifyServiceUnbound();
        manager.systemRemoteService = null;

        if (SystemManager.DEBUG) {
            Log.d(SystemManager.TAG,
                    "onServiceDisconnected... remote service: "
                            + manager.systemRemoteService);
        }

    }

}
