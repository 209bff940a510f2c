/*
 * Receives bind and unbind callbacks for the factory remote service and keeps FactoryManager's
 * factoryService proxy matched to them. The raw binder is converted with Stub.asInterface. The
 * manager field must be set before binding, because both callbacks dereference it.
 */
package com.fenmevik.tv.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fenmevik.tv.service.IFactoryRemoteService;

class FactoryServiceConnection implements ServiceConnection {
    FactoryManager manager;

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        manager.factoryService = IFactoryRemoteService.Stub.asInterface(service);

        if (manager.debug) {
            Log.d(manager.TAG, "onServiceConnected... remote service: " + manager.factoryService);
        }

        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The manager is notified before factoryService is cleared, so the debug log still shows
        // the old proxy.
        manager.notifyServiceUnbound();

        if (manager.debug) {
            Log.d(manager.TAG, "onServiceDisconnected... remote service: " + manager.factoryService);
        }
        manager.factoryService = null;
    }
}
