/*
 * Receives bind and unbind callbacks for the source remote service and keeps FactoryManager's
 * sourceService proxy matched to them. The raw binder is converted with Stub.asInterface. The
 * manager field must be set before binding, because both callbacks dereference it.
 */
package com.fenmevik.tv.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fenmevik.tv.service.ISourceRemoteService;

class FactorySourceServiceConnection implements ServiceConnection {
    FactoryManager manager;

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        manager.sourceService = ISourceRemoteService.Stub.asInterface(service);

        if (manager.debug) {
            Log.d(manager.TAG, "onServiceConnected... remote service: " + manager.sourceService);
        }

        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The manager is notified before sourceService is cleared, so the debug log still shows
        // the old proxy.
        manager.notifyServiceUnbound();

        if (manager.debug) {
            Log.d(manager.TAG, "onServiceDisconnected... remote service: " + manager.sourceService);
        }
        manager.sourceService = null;
    }
}
