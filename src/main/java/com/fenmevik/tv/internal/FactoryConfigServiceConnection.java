/*
 * Tracks the configuration remote service for FactoryManager. On connect it stores the proxy,
 * creates a new observer, registers it with the service and then notifies the manager. On
 * disconnect it notifies first and then clears the proxy.
 */
package com.fenmevik.tv.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IConfigurationRemoteService;

class FactoryConfigServiceConnection implements ServiceConnection {
    FactoryManager manager;

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        manager.configService = IConfigurationRemoteService.Stub.asInterface(service);

        if (manager.debug) {
            Log.d(manager.TAG, "onServiceConnected... remote service: " + manager.configService);
        }

        // A new observer is created on every connect. A RemoteException from registration is only
        // logged, and the manager is still notified as bound.
        manager.configObserver = manager.new ConfigurationServiceObserver();
        try{
            if (manager.configService != null) {
                manager.configService.registerObserver(manager.configObserver);
                if (manager.debug) {
                    Log.d(manager.TAG, "RegisterObserver Finished.....");
                }
            }

         }catch(RemoteException e){
            Log.e(manager.TAG, "registerObserver failed!:", e);
         }

        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Notification comes before the proxy is cleared, so the debug log still shows the old
        // service.
        manager.notifyServiceUnbound();

        if (manager.debug) {
            Log.d(manager.TAG, "onServiceDisconnected... remote service: " + manager.configService);
        }
        manager.configService = null;
    }
}
