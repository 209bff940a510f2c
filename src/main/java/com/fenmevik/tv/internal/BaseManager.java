/*
 * Gives service managers a shared base: a Context, a synchronized list of manager-state listeners,
 * and helpers that read and write configuration values through a remote configuration service.
 * Subclasses decide through isServiceBound whether the connected notification may go out.
 * ConfigurationServiceObserver calls notifyServiceBound when the remote side reports its
 * configuration loaded. The config helpers first pass the service through checkServiceBound, then
 * call it only for a non-negative path, and turn a RemoteException into a logged false or null
 * result.
 */
package com.fenmevik.tv.internal;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.IManagerStateListener;
import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;

import java.util.ArrayList;

public abstract class BaseManager {
    /**
     * Guarded by its own monitor; every access below synchronizes on it.
     */
    private final ArrayList<IManagerStateListener> listeners = new ArrayList<IManagerStateListener>();

    public void addManagerStateListener(IManagerStateListener listener) {
        synchronized(listeners) {
            listeners.add(listener);
        }
    }

    protected abstract boolean isServiceBound();

    private static final String TAG = "BaseManager";
    private static boolean DEBUG = false;

    protected Context context;

    private ArrayList<ServiceConnection> serviceConnections = new ArrayList<ServiceConnection>();

    /**
     * Always throws, so subclasses must chain to the Context constructor.
     */
    protected BaseManager() {
        throw new IllegalStateException("Cannot instantiate using the default c-tor, use the parametrized one instead!");
    }

    protected BaseManager(Context context) {
        this.context = context;
    }

    /**
     * A null service fails the check, and an IConfigurationRemoteService must also report isActive
     * as true. A RemoteException from isActive propagates to the caller.
     */
    protected boolean checkServiceBound(IInterface service) throws RemoteException {
        boolean result = service != null;

        if (service instanceof IConfigurationRemoteService) {
            result &= ((IConfigurationRemoteService) service).isActive();
        }

        if (DEBUG) Log.d(TAG, "checkServiceBound - " + (result ? "passed..." : "failed! Cannot make call on null service."));

        return result;
    }

    /**
     * Sends onManagerConnected only when the subclass reports the service bound; otherwise nothing
     * is sent.
     */
    public void notifyServiceBound() {
        if (isServiceBound()) {
            synchronized(listeners) {
                if (DEBUG) Log.d(TAG, "onServiceBound: notifying " + listeners.size() + " listeners");
                if (listeners.size() == 0) return;

                // Iterating a snapshot rather than the list means that a listener which registers
                // another listener from the same thread, re-entering the lock, cannot break the
                // loop with a ConcurrentModificationException.
                IManagerStateListener[] copy = new IManagerStateListener[listeners.size()];

                copy = listeners.toArray(copy);

                for (IManagerStateListener listener : copy) {
                    if (DEBUG) Log.d(TAG, "onServiceBound: notifying " + listener);

                    // Each callback is isolated, so a throwing listener is logged and the rest are
                    // still notified.
                    try {
                        listener.onManagerConnected();
                    } catch (Throwable throwable) {
                        Log.e(TAG, "onServiceBound: error occured during onServiceAvailable notification.", throwable);
                    }
                }

            }
        }
    }

    /**
     * Unlike the bound notification, this runs without checking isServiceBound.
     */
    public void notifyServiceUnbound() {
        synchronized(listeners) {
            if (DEBUG) Log.d(TAG, "onServiceUnbound: notifying " + listeners.size() + " listeners");
            if (listeners.size() == 0) return;

            IManagerStateListener[] copy = new IManagerStateListener[listeners.size()];

            copy = listeners.toArray(copy);

            for (IManagerStateListener listener : copy) {
                if (DEBUG) Log.d(TAG, "onServiceBound: onServiceUnbound " + listener);

                try {
                    listener.onManagerDisconnected();
                } catch (Throwable throwable) {
                    Log.e(TAG, "onServiceUnbound: error occured during onServiceUnavailable notification.", throwable);
                }
            }
        }
    }

    /**
     * Remote callback: once the service signals its configuration is loaded, the manager re-runs
     * the bound notification, which still requires isServiceBound to be true.
     */
    public class ConfigurationServiceObserver extends IConfigurationServiceObserver.Stub {
        @Override
        public void onConfigChanged() throws RemoteException {
            Log.d(TAG, "Loading of configuration options is complete - ready to use.");
            notifyServiceBound();
        }
    }

    /**
     * Wraps the int in a ConfigValue and defers to setConfiguration.
     */
    protected boolean setConfigurationInt(IConfigurationRemoteService service, int path, int sid, int configValue) {
        return setConfiguration(service,path,sid,new ConfigValue(configValue));
    }

    /**
     * Returns false when the service fails checkServiceBound or a RemoteException occurs. If
     * isActive throws, the logged message is still empty.
     */
    protected boolean setConfiguration(IConfigurationRemoteService service, int path, int sid, ConfigValue configValue) {
        boolean result = false;

        String message = "";

        try {
            if (checkServiceBound(service)) {
                // The key is logged in hex, so sid 255 shows as ff.
                message = "with Parameters: "
                        + "inputSource[" + path + "], "
                        + "configuration-option key[" + Integer.toHexString(sid) + "], "
                        + "configValue[" + ((configValue == null) ? "null" : configValue.toString()) + "]";


                if (BaseManager.DEBUG) Log.d(TAG, "setConfiguration "+message );

                // A negative path such as -1 skips the remote call but reports success, provided
                // the service passed the check.
                if (path >= 0) { /* NOTE: may call when inputSource is null, i.e., inputSource path may = -1 */
                    result = service.setConfigValue(path, sid, configValue);
                } else {
                    result = true;
                }
            }
        } catch (RemoteException error) {
            Log.e(TAG, "setConfiguration failed!" +message, error);
        }

        return result;
    }

    /**
     * Returns null whenever getConfiguration does, else the string held by the value.
     */
    protected String getStringConfiguration(IConfigurationRemoteService service, int path, int sid) {
        ConfigValue configValue = getConfiguration(service, path, sid, ConfigValue.ConfigValueType.STRING);
        if (configValue != null) {
            return configValue.getStringValue();
        } else {
            return null;
        }
    }

    /**
     * Returns null for an unbound service, a negative path or a RemoteException. Unlike
     * setConfiguration, a negative path is not treated as success.
     */
    protected ConfigValue getConfiguration(IConfigurationRemoteService service, int path, int sid, int type) {
        ConfigValue result = null;
        String message = "";

        try {
            if (checkServiceBound(service)) {
                message = "with Parameters: "
                        + "inputSource[" + path + "], "
                        + "configuration-option key[" + Integer.toHexString(sid) + "],"
                        + "configuration-type type[" + type + "]";

                if (DEBUG) Log.d(TAG, "getConfiguration "+message );

                if (path >= 0) { /* NOTE: may call when inputSource is null, i.e., inputSource path may = -1 */
                    result = service.getConfigValue(path, sid, type);
                }
            }
        } catch (RemoteException error) {
            Log.e(TAG, "getConfiguration failed!" + message, error);
        }

        return result;
    }
}
