/*
 * Connection callback for the configuration service. When Android delivers the binder, it stores a
 * typed proxy on the shared SystemManager and registers an observer created as an inner instance
 * of that manager. It then tells the manager a service is bound. On disconnect it reports the loss
 * and clears the proxy. The manager field must be set before this object is passed to bindService,
 * as the SystemManager constructor does.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IConfigurationRemoteService;

class SystemConfigServiceConnection implements ServiceConnection {
    /**
     * Owner whose package-private service fields these callbacks write; it starts null and is
     * assigned by whoever creates the connection.
     */
    SystemManager manager;

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        manager.configurationRemoteService = IConfigurationRemoteService.Stub.asInterface(service);

        if (SystemManager.DEBUG) {
            Log.d(SystemManager.TAG,
                    "onServiceConnected... remote service: "
                            + manager.configurationRemoteService);
        }
        // Built with manager.new, so the observer's callbacks reach this same manager's fields.
        manager.configurationServiceObserver = manager.new ConfigurationServiceObserver();
            try {
            	// Registration is skipped when asInterface yielded null, yet notifyServiceBound
            	// below still runs.
            	if(manager.configurationRemoteService!=null){
            		manager.configurationRemoteService.registerObserver(manager.configurationServiceObserver);
            		if(SystemManager.DEBUG) Log.d(SystemManager.TAG,"RegisterObserver Finished.....");
            	}
            } catch (RemoteException e) {
                Log.e(SystemManager.TAG, "registerObserver failed!:", e);
            }

        // Runs after registration even when registration threw, so the manager is signalled with
        // the new proxy already stored.
        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The unbound notice goes out before the proxy is cleared, so the debug line below always
        // prints null.
        manager.notifyServiceUnbound();
        manager.configurationRemoteService = null;

        if (SystemManager.DEBUG) {
            Log.d(SystemManager.TAG,
                    "onServiceDisonnected... remote service: "
                            + manager.configurationRemoteService);
        }

    }

}
