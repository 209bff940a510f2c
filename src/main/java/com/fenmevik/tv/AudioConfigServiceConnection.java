/*
 * Connects an AudioManager to its configuration service: it stores the service handle, creates a
 * ConfigurationServiceObserver, registers it when the handle is non-null, then notifies the
 * manager.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IConfigurationRemoteService;

class AudioConfigServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        manager.configurationRemoteService = IConfigurationRemoteService.Stub.asInterface(binder);
        if(AudioManager.DEBUG){Log.d(AudioManager.TAG, "onServiceConnected... remote service: "+manager.configurationRemoteService);}
        manager.configurationServiceObserver = manager.new ConfigurationServiceObserver();

        try{
            // asInterface returns null for a null binder, and then registration is skipped; the
            // observer is still created and the bound notification is still sent.
            if (manager.configurationRemoteService != null) {
                manager.configurationRemoteService.registerObserver(manager.configurationServiceObserver);
                if (AudioManager.DEBUG) {Log.d(AudioManager.TAG, "RegisterObserver Finished.....");}
            }
        }
        catch(RemoteException e){
            Log.e(AudioManager.TAG,"registerObserver failed!:",e);
        }

        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.notifyServiceUnbound();
        // Cleared after notifying, so the notification runs while the old handle is still stored.
        manager.configurationRemoteService = null;
        if(AudioManager.DEBUG){Log.d(AudioManager.TAG, "onServiceDisconnected... remote service: "+manager.configurationRemoteService);}
    }

    /**
     * Must be assigned before the connection is used.
     */
    AudioManager manager;
}
