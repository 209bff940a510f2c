/*
 * Connection callback for the factory service: it stores the typed proxy on the shared
 * SystemManager and signals binding, and on disconnect signals the loss and clears the proxy.
 * Unlike the system and configuration connections, it registers no observer.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fenmevik.tv.service.IFactoryRemoteService;

class SystemFactoryServiceConnection implements ServiceConnection {
    SystemManager manager;

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        manager.factoryRemoteService = IFactoryRemoteService.Stub.asInterface(service);

        if (SystemManager.DEBUG) {
            Log.d(SystemManager.TAG,
                    "onServiceConnected... remote service: "
                            + manager.factoryRemoteService);
        }

        // SystemManager.isServiceBound requires this proxy to be non-null together with the other
        // two, so all three connections must have arrived before it reports true.
        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.notifyServiceUnbound();
        manager.factoryRemoteService = null;

        if (SystemManager.DEBUG) {
            Log.d(SystemManager.TAG,
                    "onServiceDisonnected... remote service: "
                            + manager.factoryRemoteService);
        }

    }

}
