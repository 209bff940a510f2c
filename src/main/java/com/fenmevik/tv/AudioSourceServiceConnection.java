/*
 * Stores the source service handle in an AudioManager on connect and clears it on disconnect,
 * notifying the manager around each change.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fenmevik.tv.service.ISourceRemoteService;

class AudioSourceServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        manager.sourceRemoteService = ISourceRemoteService.Stub.asInterface(binder);
        if(AudioManager.DEBUG){Log.d(AudioManager.TAG, "onServiceConnected... remote service: "+manager.sourceRemoteService);}
        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The unbound notification runs before the handle is cleared, so during it
        // sourceRemoteService still holds the old proxy.
        manager.notifyServiceUnbound();
        manager.sourceRemoteService = null;
        if(AudioManager.DEBUG){Log.d(AudioManager.TAG, "onServiceDisconnected... remote service: "+manager.sourceRemoteService);}
    }

    AudioManager manager;
}
