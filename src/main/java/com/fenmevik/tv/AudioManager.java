/*
 * Groups three remote service handles, each filled by its own connection class, and counts the
 * manager as bound only when all three are present.
 */
package com.fenmevik.tv;

import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IAudioRemoteService;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.ISourceRemoteService;

public class AudioManager
extends BaseManager {

    static final String TAG = "AudioManager";

    static boolean DEBUG;

    IAudioRemoteService audioRemoteService;
    IConfigurationRemoteService configurationRemoteService;
    ISourceRemoteService sourceRemoteService;

    IConfigurationServiceObserver configurationServiceObserver;

    @Override
    protected boolean isServiceBound() {
        boolean bret = false;
        try {
            // A RemoteException from the configuration check is logged and treated as unbound. The
            // result also requires non-null audio and source handles, so one connection alone
            // never makes this true.
            bret = this.checkServiceBound(this.configurationRemoteService);
        }
        catch (RemoteException e) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding",
                  e);
        }
        return bret && this.audioRemoteService != null && this.sourceRemoteService != null;
    }
}
