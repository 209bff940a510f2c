/*
 * Keeps callbacks keyed by their binder. When a binder dies, its Callback record removes itself
 * from the map while holding the map's lock. It then calls onCallbackDied, which by default passes
 * on to onCallbackRemoved. Subclasses can override either hook.
 */
package com.fenmevik.tv.common;

import android.os.IBinder;
import android.os.IInterface;

import java.util.HashMap;

abstract public class CallbackList<E extends IInterface> {
	private static final String TAG = "CallbackList";
	
	HashMap<IBinder, Callback> callbacks = new HashMap<IBinder, Callback>();
	private int broadcastIndex = -1;
	private boolean dead = false;

	public void onCallbackDied( E callback, Object cookie ) {
		onCallbackRemoved(callback);
	}

	public void onCallbackRemoved( E callback ) {
	}

	private final class Callback implements IBinder.DeathRecipient {
		E callback;
		Object extra;
		
		@Override
		public void binderDied() {
			synchronized( callbacks ) {
				callbacks.remove( callback.asBinder() );
			}
			onCallbackDied( callback, extra );
		}
	}
}
