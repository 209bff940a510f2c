/*
 * Fills in an AtvManager's remote service on connect, registers a fresh ServiceObserver with it
 * and announces the binding. On disconnect it announces the loss and clears the handle.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IAtvRemoteService;

class AtvServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        manager.remoteService = IAtvRemoteService.Stub.asInterface(binder);
        if(AtvManager.DEBUG){Log.d(AtvManager.TAG, "onServiceConnected... remote service: " + manager.remoteService);}

        manager.serviceObserver = manager.new ServiceObserver();
         try{
             // A failed registration is only logged, so the manager is still reported bound but
             // gets no events from the service.
             manager.remoteService.registerObserver(manager.serviceObserver);
         }catch(RemoteException e){
             Log.e(AtvManager.TAG, "registerObserver failed!:",e);
        }
        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.notifyServiceUnbound();
        manager.remoteService = null;
        if(AtvManager.DEBUG){Log.d(AtvManager.TAG, "onServiceDisconnected... remote service: "+manager.remoteService);}
    }

    /**
     * Must be set before the system delivers either callback.
     */
    AtvManager manager;
}
