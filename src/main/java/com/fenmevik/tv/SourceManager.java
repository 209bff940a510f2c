/*
 * Holds the source-service proxy and three listener lists, and relays the service's observer
 * callbacks to them. SourceServiceConnection sets sourceService and sourceObserver and registers
 * the observer. The first three callbacks go to the source-change listeners; the connected and
 * disconnected callbacks each go to one of the two picture-in-picture lists.
 */
package com.fenmevik.tv;

import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.IInputSourceChangeListener;
import com.fenmevik.tv.common.IInputSourcePIPChangeListener;
import com.fenmevik.tv.common.IPipWindowStateChangeListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.ISourceRemoteService;
import com.fenmevik.tv.service.ISourceServiceObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SourceManager extends BaseManager {

    final static String TAG = "SourceManager";

    static boolean DEBUG = false;

	/**
	 * Copy-on-write lists let the callback loops run over a snapshot, so listeners added or
	 * removed during a dispatch do not cause ConcurrentModificationException.
	 */
	private List<IInputSourceChangeListener> sourceChangeListeners = new CopyOnWriteArrayList<>();

	private List<IInputSourcePIPChangeListener> pipChangeListeners = new CopyOnWriteArrayList<>();

	private List<IPipWindowStateChangeListener> pipWindowListeners = new CopyOnWriteArrayList<>();

    /**
     * Set and cleared by SourceServiceConnection; isServiceBound is true exactly while it is
     * non-null.
     */
    ISourceRemoteService sourceService;

    ISourceServiceObserver sourceObserver;

	@Override
	protected boolean isServiceBound() {
		return (this.sourceService != null);
	}
	
    /**
     * A non-static inner class, created through manager.new ServiceObserver(), that reads the
     * enclosing manager's listener lists.
     */
    class ServiceObserver extends ISourceServiceObserver.Stub {

        @Override
        public void onSourceChanged(int deviceId) {
            Log.d(TAG, "get notify onInputSourceChanged: source: " + deviceId);
            for (IInputSourceChangeListener listener : sourceChangeListeners) {
                listener.onSourceChanged(deviceId);
            }
        }

        @Override
        public void onSourceSizeChanged(int deviceId, int reason) {
            // The reason argument is passed as the second argument to onSourceIndexChanged.
            Log.d(TAG, "get notify onInputSourceStatusChanged: source: " + deviceId + ", status: " + reason);
            for (IInputSourceChangeListener listener : sourceChangeListeners) {
                listener.onSourceIndexChanged(deviceId, reason);
            }
        }

        @Override
        public void onSourceVisibilityChanged(int deviceId, boolean isConnected) {
            // isConnected is forwarded unchanged as the flag argument of onSourceFlagChanged.
            Log.d(TAG, "get notify onInputSourceDetected: source: " + deviceId + ", isConnected: " + isConnected);
            for (IInputSourceChangeListener listener : sourceChangeListeners) {
                listener.onSourceFlagChanged(deviceId, isConnected);
            }
        }

		/**
		 * Notifies only pipChangeListeners; the other two lists are not touched.
		 */
		@Override
		public void onSourceConnected(int source) throws RemoteException {
			for (IInputSourcePIPChangeListener listener : pipChangeListeners) {
				listener.onPipSourceChanged(source);
			}
		}

		/**
		 * Notifies only pipWindowListeners, passing the source value as the window-state argument.
		 */
		@Override
		public void onSourceDisconnected(int source) throws RemoteException {
			for (IPipWindowStateChangeListener listener : pipWindowListeners) {
				listener.onPipWindowStateChanged(source);
			}
		}
    };
}
