/*
 * Connects to three remote TV services (system, configuration and factory), each bound by
 * component name in the com.android.systemui package, and exposes product information, a user
 * reset and a byte channel for external control. The constructor only starts the bindings, so the
 * service references may still be null when it returns. isServiceBound reports whether all three
 * are available. Product getters and the reset go through the configuration and factory services,
 * while outgoing bytes go through the system service. The nested observer receives commands from
 * external control, handles two action codes itself with a one-byte status reply, and passes all
 * other codes to the registered listeners.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IFactoryRemoteService;
import com.fenmevik.tv.service.ISystemRemoteService;
import com.fenmevik.tv.service.ISystemServiceObserver;
import com.fenmevik.tv.system.IExternalCommandListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The systemManager class
 */
public class SystemManager extends BaseManager {
    static final String TAG = "SystemManager";

    /**
     * Static, so it switches verbose logging for every instance at once.
     */
    static boolean DEBUG = false;
    
    /**
     * Receives every external command that the observer's switch does not handle itself.
     */
    private List<IExternalCommandListener> externalCommandListeners = new ArrayList<IExternalCommandListener>();

    ISystemServiceObserver systemServiceObserver;
    ISystemRemoteService systemRemoteService;
    
    IConfigurationRemoteService configurationRemoteService;
    IConfigurationServiceObserver configurationServiceObserver;
    
    IFactoryRemoteService factoryRemoteService;
    
    /**
     * The only receiver of sleep timer warnings; while it is null, warnings are dropped.
     */
    private OnSleepTimerExpirationWarningListener sleepTimerWarningListener;

    /**
     * Binds the TV's system, configuration and factory services.
     */
    public SystemManager(Context context) {
        super(context);
        // Each connection gets a reference back to this manager before binding, so its callbacks
        // can reach the manager's fields.
        SystemServiceConnection system = new SystemServiceConnection();
        system.manager = this;
        bind("SystemService", system);
        SystemConfigServiceConnection configuration = new SystemConfigServiceConnection();
        configuration.manager = this;
        bind("ConfigurationService", configuration);
        SystemFactoryServiceConnection factory = new SystemFactoryServiceConnection();
        factory.manager = this;
        bind("FactoryService", factory);
    }

    private void bind(String service, ServiceConnection connection) {
        Intent intent = new Intent();
        // unflattenFromString splits at the slash; for "SystemService" the package is
        // com.android.systemui and the class is com.fenmevik.tv.service.SystemService.
        intent.setComponent(ComponentName.unflattenFromString("com.android.systemui/com.fenmevik.tv.service." + service));
        // BIND_AUTO_CREATE starts the service if it is not already running. A false result is only
        // logged and construction continues, so that service reference stays unset.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            Log.e(TAG, "Service binding (" + service + ") FAILED.");
        }
    }
    
    @Override
    protected boolean isServiceBound() {
       // A RemoteException leaves value false. The result is true only when the configuration
       // service passes checkServiceBound and the system and factory references are both non-null.
       boolean value = false;
        try {
            value = checkServiceBound(configurationRemoteService);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService "
                    + "binding", e);
        }
        return value && (null != systemRemoteService)
                && (null != factoryRemoteService);
    }
    
	/**
     * Returns the product name
     * 
     * @return the product name.
     */
    public String getProductName() {
        // The three product getters differ only in the key they pass to getStringConfiguration,
        // with group 0 in each case.
        String name = getStringConfiguration(configurationRemoteService,
        		0,
        		16777223);
        if (DEBUG)
            Log.d(TAG, "got product name:" + name);
        return name;
    }
    /**
     * Returns the product version.
     * 
     * @return the product version.
     */
    public String getProductVersion() {
        String version = getStringConfiguration(configurationRemoteService,
        		0,
        		16777224);
        if (DEBUG)
            Log.d(TAG, "got product name:" + version);
        return version;
    }
    /**
     * Returns the product region.
     * 
     * @return the product region.
     */
    public String getProductRegion() {
        String region = getStringConfiguration(configurationRemoteService,
        		0,
        		16777225);
        if (DEBUG)
            Log.d(TAG, "got product name:" + region);
        return region;
    }

    /**
     * Do factory reset.
     */
    public boolean doUserReset() {
        if (DEBUG)
            Log.i(TAG,
                    "doUserReset, setting user configuration with resetType=3");

        boolean result = true;

        // The non-short-circuit & means the master clear is still attempted when the configuration
        // reset fails. The result is true only if both steps succeed.
        result = result
                & setUserConfiguration(3);
        result = result & doUserMasterClear();
        return result;
    }

    /**
     * Returns false when the configuration service is unbound or the call throws; otherwise it
     * returns the service's own result.
     */
    private boolean setUserConfiguration(int resetType) {
        Log.d(TAG, "setUserConfiguration RESET_TYPE: " + resetType);
        boolean result = false;
        try {
            if (checkServiceBound(configurationRemoteService)) {
                result = configurationRemoteService.resetConfig(resetType);
            } else {
                Log.e(TAG, "The ConfigurationRemoteService object for "
                        + "resetConfig is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on ConfigurationRemoteService "+ "resetConfig", e);
        }
        return result;
    }
    /**
     * Do factory master clear.
     */
    private boolean doUserMasterClear() {
        try {
            if (DEBUG)
                Log.d(TAG, "doUserMasterClear");
            
            // masterClear has no result, so success here only means the call was made without
            // throwing.
            if (checkServiceBound(factoryRemoteService)) {
                factoryRemoteService.masterClear();
            } else {
                Log.e(TAG, "The FactoryRemoteService object for "
                        + "masterClear is null,");
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService "
                    + "masterClear", e);
            return false;
        }

        return true;
    }
    
    /**<p>
     * Interface for sleep timer expiration warning.
     * </p>
     */
    public interface OnSleepTimerExpirationWarningListener {
         /**
          * The manager is passed in, so a single listener can serve several managers.
          */
         void onSleepTimerExpirationWarning(SystemManager systemManager);
    }
    
    /**
     * Returns false when the system service is unbound or the remote call fails. The length is
     * passed through unchanged.
     */
    public boolean writeToExternalControl(int action, byte[] data, int length){
        boolean success = false;
        try {
            if(checkServiceBound(systemRemoteService)){
                success = systemRemoteService.writeToExternalControl(action, data,length);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception caught in writeToExternalControl():", e);
        }

        return success;
    }

    
    /**
     * Incoming calls on a Binder Stub run on Binder threads, so the listener callbacks below run
     * there too.
     */
    class ServiceObserver extends ISystemServiceObserver.Stub {

        @Override
        public void onSleepTimerExpirationWarning() {
            if (null != sleepTimerWarningListener) {
                sleepTimerWarningListener
                        .onSleepTimerExpirationWarning(SystemManager.this);
            }
        }

        @Override
        public void onReadFromExternalControl(int action, ConfigValue dataValue) {
            // Only data[0] is read by the handled actions; an empty array would throw
            // ArrayIndexOutOfBoundsException there.
            byte[] data = dataValue.getByteArrayValue();
            {
                // Reply format: a single byte under the same action code, 1 for success and 0 for
                // failure.
                byte[] sendData = new byte[1];
                if (DEBUG)
                    Log.d(TAG,
                            "OnReadFromExternalControl SystemManager: action="
                                    + action + "data"
                                    + dataValue.getByteArrayValue());
                switch (action) {
                    case -1593245696:
                        // Stores the first byte as an int configuration value (group 0), then
                        // reports the result of that store.
                        if (setConfigurationInt(configurationRemoteService,
                                0,
                                33554446, data[0])) {
                            sendData[0] = 1;
                            writeToExternalControl(action, sendData, 1);
                        } else {
                            sendData[0] = 0;
                            writeToExternalControl(action, sendData, 1);
                        }
                        return;
                    case -1593704448:
                        // A reset runs only when the first byte is 6. Because the return is inside
                        // this if, any other byte sends no reply and falls through to the default
                        // branch.
                        if(data[0] == 6){
                            if (doUserReset()) {
                                sendData[0] = 1;
                                writeToExternalControl(action, sendData, 1);
                            } else {
                                sendData[0] = 0;
                                writeToExternalControl(action, sendData, 1);
                            }
                        return;
                    }
                    default:
                        Log.w(TAG, "The action can not be recognized");
                        // Each listener gets the raw action code and the whole ConfigValue, not
                        // just the first byte.
                        for(IExternalCommandListener listener : externalCommandListeners ){
                            listener.onExternalCommand(action, dataValue);
                        }
                }
                
            }
        }
    }

}
