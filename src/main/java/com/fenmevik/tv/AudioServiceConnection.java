/*
 * Stores the audio service handle in an AudioManager on connect and clears it on disconnect,
 * notifying the manager each time.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fenmevik.tv.service.IAudioRemoteService;

class AudioServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        manager.audioRemoteService = IAudioRemoteService.Stub.asInterface(binder);
        if (AudioManager.DEBUG) {Log.d(AudioManager.TAG, "onServiceConnected... remote service: "+manager.audioRemoteService);}
        // This notification fires even though isServiceBound stays false until the configuration
        // and source handles are also set.
        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.notifyServiceUnbound();
        manager.audioRemoteService = null;
        if(AudioManager.DEBUG){Log.d(AudioManager.TAG, "onServiceDisconnected... remote service: "+manager.audioRemoteService);}
    }

    AudioManager manager;
}
