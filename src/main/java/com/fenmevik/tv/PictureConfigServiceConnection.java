/*
 * Connection for PictureManager's configuration service. On connect it stores the proxy, creates a
 * ConfigurationServiceObserver through the manager, registers it when the proxy is non-null, and
 * then notifies the manager. On disconnect it notifies the manager before clearing the proxy.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IConfigurationRemoteService;

class PictureConfigServiceConnection implements ServiceConnection {
    
    /**
     * Must be assigned before either callback runs, since both dereference it.
     */
    PictureManager manager;
    
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
    	manager.configurationService = IConfigurationRemoteService.Stub.asInterface(service);
    	
        if (PictureManager.DEBUG) {
            Log.d(PictureManager.TAG, "onServiceConnected... remote service: " + manager.configurationService);
        }
        
        // ConfigurationServiceObserver is an inner class of PictureManager, so it is created
        // through manager.new ConfigurationServiceObserver().
        manager.configurationObserver = manager.new ConfigurationServiceObserver();
        try {
            // Stub.asInterface returns null for a null binder, so registration is skipped in that
            // case.
            if (manager.configurationService != null) {
                manager.configurationService.registerObserver(manager.configurationObserver);
                if (PictureManager.DEBUG) Log.d(PictureManager.TAG, "RegisterObserver Finished.....");
            }
        } catch (RemoteException e) {
            Log.e(PictureManager.TAG, "registerObserver failed!:", e);
        }

        // This runs even if registration failed. PictureManager.isServiceBound also needs
        // pictureService and sourceService, so this notification can arrive before the manager
        // reports itself as bound.
        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        
        // configurationService is set to null only after this notification returns.
        manager.notifyServiceUnbound();

        manager.configurationService = null;

        if (PictureManager.DEBUG) {
            Log.d(PictureManager.TAG, "onServiceDisconnected... remote service: " + manager.configurationService);
        }
    }

}
