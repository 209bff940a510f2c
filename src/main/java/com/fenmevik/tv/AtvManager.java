/*
 * Holds the handle to a remote ATV service, which a service connection fills in, and reports the
 * manager as bound once that handle is non-null. ServiceObserver is the binder callback object
 * registered with the remote service; each of its methods forwards the event, with the same
 * arguments, to every listener in atvListeners. Debug logging is off unless DEBUG is set, because
 * the flag is not final and starts false.
 */
package com.fenmevik.tv;

import android.util.Log;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.atv.AtvScanParameters;
import com.fenmevik.tv.atv.IAtvListener;
import com.fenmevik.tv.common.IChannelContentProvider;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IAtvRemoteService;
import com.fenmevik.tv.service.IAtvServiceObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AtvManager
extends BaseManager
implements IChannelContentProvider<AtvChannelInfo, AtvScanParameters> {

    static final String TAG = "AtvManager";

    static boolean DEBUG;

    /**
     * Set and cleared by AtvServiceConnection; isServiceBound depends only on whether this is
     * null.
     */
    IAtvRemoteService remoteService;

    IAtvServiceObserver serviceObserver;

    /**
     * Copy-on-write list, so a listener added or removed while an event is being delivered does
     * not disturb the loop, which iterates over a snapshot.
     */
    private List<IAtvListener> atvListeners = new CopyOnWriteArrayList<IAtvListener>();
/**
 * Binder stub handed to the remote service. As an inner class it reads the enclosing manager's
 * listener list, which is why the connection creates it with manager.new.
 */
class ServiceObserver extends IAtvServiceObserver.Stub{

    @Override
    public void onScanCompleted() {
        if (DEBUG) Log.d(TAG, "notifyScanCompleted called");
        for (IAtvListener l : atvListeners) {
            l.onScanCompleted();
        }
    }

    @Override
    public void onScanCanceled() {
        if (DEBUG) Log.d(TAG, "notifyScanCanceled called");
        for (IAtvListener l : atvListeners) {
            l.onScanCanceled();
        }
    }

    @Override
    public void onScanError() {
        if(DEBUG) Log.d(TAG, "notifyScanError called");
        for(IAtvListener l: atvListeners){
            l.onScanError();
        }
    }

    @Override
    public void onScanUserIntervention(int percent, int count, int status) {
        if (DEBUG) Log.d(TAG, "notifyScanUserIntervention called: frequency: " + percent + ", channels: " + count + ", data: " + status);
        // The intervention event reaches listeners as onAtvStatusChanged, with percent, count and
        // status passed through unchanged.
        for (IAtvListener l : atvListeners) {
            l.onAtvStatusChanged(percent, count, status);
        }
    }

    @Override
    public void onScanFrequency(int channelFreq) {
        if (DEBUG) Log.d(TAG, "notifyScanFrequency called: freq: " + channelFreq);
        for (IAtvListener l : atvListeners) {
            l.onScanFrequency(channelFreq);
        }
    }

    @Override
    public void onScanPercentageProgress(int progress, int maxValue) {
        if (DEBUG) Log.d(TAG, "notifyScanPercentageProgress called: percent: " + progress + ", channels: " + maxValue);
        for (IAtvListener l : atvListeners) {
            l.onScanPercentageProgress(progress, maxValue);
        }
    }

    @Override
    public void onChannelScanned(AtvChannelInfo info) {
        if (DEBUG) {
            Log.d(TAG, "notifyScanProgress called:");
            if (info != null) {
                Log.d(TAG, "channelNumber: " + info.getNumber());
                Log.d(TAG, "channelId: " + info.getServiceId());
                Log.d(TAG, "channelFreq: " + info.getSourceId());
            }
        }
        // A null info is still forwarded; only the debug logging skips it.
        for (IAtvListener l : atvListeners) {
            l.onChannelScanned(info);
        }
    }

    @Override
    public void onChannelChanged() {
        for(IAtvListener l: atvListeners){
            l.onChannelChanged();
        }
    }


    @Override
    public void onScanProgress(int progress, int maxValue) {

        for(IAtvListener l: atvListeners){
            l.onScanProgress(progress, maxValue);
        }

    }
}
    @Override
    protected boolean isServiceBound() {
        return remoteService != null;
    }

}
