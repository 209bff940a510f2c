/*
 * Stores or clears PictureManager's source-service proxy and tells the manager about each change.
 * Unlike the other connections, it registers no observer.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fenmevik.tv.service.ISourceRemoteService;

class PictureSourceServiceConnection implements ServiceConnection {
    
    PictureManager manager;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // This proxy counts toward PictureManager.isServiceBound, which also needs pictureService
        // and a passing configuration check.
        manager.sourceService = ISourceRemoteService.Stub.asInterface(service);
        if (PictureManager.DEBUG) {
            Log.d(PictureManager.TAG, "onServiceConnected... remote service: " + manager.sourceService);
        }

        // Called after every connect, even though the manager may still lack its other two
        // services.
        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // sourceService is cleared only after the unbound notification returns.
        manager.notifyServiceUnbound();

        manager.sourceService = null;

        if (PictureManager.DEBUG) {
            Log.d(PictureManager.TAG, "onServiceDisconnected... remote service: " + manager.sourceService);
        }
    }

}
