/*
 * Relays callbacks from a remote DTV service to local listeners. The nested ServiceObserver is an
 * AIDL stub whose callbacks each loop over the shared listener list and forward the same
 * arguments. The one exception is onEventInfoUpdate, which turns a numeric event type into
 * different listener calls. The manager counts as bound whenever remoteService is non-null.
 */
package com.fenmevik.tv;

import android.util.Log;

import com.fenmevik.tv.common.IChannelContentProvider;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.dtv.DtvScanParameters;
import com.fenmevik.tv.dtv.IDtvListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IDtvRemoteService;
import com.fenmevik.tv.service.IDtvServiceObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DtvManager extends BaseManager implements 
       IChannelContentProvider<DtvChannelInfo, DtvScanParameters> {

    final static String TAG = "DtvManager";

    static boolean DEBUG = false;
	
	/**
	 * Copy-on-write lets the binder callbacks iterate over a snapshot, so adding or removing a
	 * listener during dispatch does not throw ConcurrentModificationException.
	 */
	private List<IDtvListener> listeners = new CopyOnWriteArrayList<IDtvListener>();

    IDtvRemoteService remoteService;

    IDtvServiceObserver serviceObserver;

	@Override
	protected boolean isServiceBound() {
		// Binding is judged only by remoteService being non-null, so clearing that field is what
		// marks the manager unbound.
		return (remoteService != null);
	}
	
    /**
     * Its methods run when the remote service calls back through the binder, not on the caller's
     * own thread.
     */
    class ServiceObserver extends IDtvServiceObserver.Stub {

        @Override
        public void onReady() {
            for (IDtvListener listener : listeners) {
                listener.onReady();
            }
        }

        @Override
        public void onChannelInfoChanged(DtvChannelInfo channel) {
            for (IDtvListener listener : listeners) {
                listener.onInfo(channel);
            }
        }

        @Override
        public void onStatusPair(int reason, int originalChannelId) {
            for (IDtvListener listener : listeners) {
                listener.onStatusPair(reason, originalChannelId);
            }
        }

        @Override
        public void onStatusChanged(int status) {
            for (IDtvListener listener : listeners) {
                listener.onStatus(status);
            }
        }

        @Override
        public void onStarted() {
            for (IDtvListener listener : listeners) {
                listener.onStarted();
            }
        }

        @Override
        public void onStopped() {
            for (IDtvListener listener : listeners) {
                listener.onStopped();
            }
        }

        @Override
        public void onError() {
            for (IDtvListener listener : listeners) {
                listener.onError();
            }
        }

        @Override
        public void onProgress(int current, int total) {
            for (IDtvListener listener : listeners) {
                listener.onProgress(current, total);
            }
        }

        @Override
        public void onEventInfoUpdate(int eventType, int originalChannelId) {
            // DEBUG is a mutable static that is false by default, so this trace appears only when
            // it is switched on.
            if(DEBUG){
                Log.d(TAG, "call notifyEventInfoUpdate reason:"+eventType
                        +" originalChannelId:" +originalChannelId);
            }
            // Event types other than 0 and 1 fall through with no listener notified.
            switch (eventType) {
            case 0:
                // For example, eventType 0 with originalChannelId 5 makes each listener get
                // onEventInfoRefresh() and then onEventInfoUpdated(5), in that order, before the
                // next listener is called.
                for (IDtvListener listener : listeners) {
                    listener.onEventInfoRefresh();
                    listener.onEventInfoUpdated(originalChannelId);
                }
                break;
            case 1:
                // Type 1 sends only the detail update, with no refresh call first.
                for (IDtvListener listener : listeners) {
                    listener.onEventDetailUpdated(originalChannelId);
                }
                break;
            }
        }

        @Override
        public void onTrackSelected(int channel) {
            for (IDtvListener listener : listeners) {
                listener.onTrackSelected(channel);
            }
        }
    };

}
