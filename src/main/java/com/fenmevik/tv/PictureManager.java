/*
 * Gathers three remote services, for picture, configuration and source, each stored by its own
 * ServiceConnection class. isServiceBound returns true only when the configuration check passes
 * and the picture and source proxies are both non-null. The inner ServiceObserver passes
 * screenshot-capture status values on to the registered capture listeners.
 */
package com.fenmevik.tv;

import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.ICaptureScreenShotStatusListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IPictureRemoteService;
import com.fenmevik.tv.service.IPictureServiceObserver;
import com.fenmevik.tv.service.ISourceRemoteService;

import java.util.List;

public class PictureManager extends BaseManager {
    final static String TAG = "PictureManager";

    static boolean DEBUG = false;
	
	/**
	 * Iterated by ServiceObserver through its manager field whenever a capture status change
	 * arrives.
	 */
	private List<ICaptureScreenShotStatusListener> captureListeners;
	
    IPictureRemoteService pictureService;

    /**
     * PictureServiceConnection registers whatever this field holds; that class does not create it.
     */
    IPictureServiceObserver pictureObserver;
    
    IConfigurationRemoteService configurationService;
    
    IConfigurationServiceObserver configurationObserver;
    
    ISourceRemoteService sourceService;

    /**
     * Any RemoteException from checkServiceBound leaves bound false. For example, if the check
     * throws while both other proxies are set, the method still returns false.
     */
    @Override
    protected boolean isServiceBound() {
        boolean bound = false;

        try {
            bound = checkServiceBound(configurationService);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
        }

        if (bound && (null != this.pictureService) && null != sourceService) {
            return true;
        }
        return false;
    }
  
    /**
     * Reaches the listeners through its own manager field, not through the enclosing instance, so
     * that field must be set before the first callback.
     */
    private class ServiceObserver extends IPictureServiceObserver.Stub {

        PictureManager manager;

        /**
         * Callback for notifying captureScreenShot status.
         * 
         * @param status capture-screen-shot status
         * 
         */
        @Override
        public void onCaptureScreenShotStatusChanged(int status) {
            Log.d(TAG, "#### onCaptureScreenShotStatusChanged status=" + status);
            // Logs once before the loop and once for each listener notified.
            for (ICaptureScreenShotStatusListener listener : manager.captureListeners) {
                Log.d(TAG, "#### notify onCaptureScreenShotStatusChanged status=" + status);
                listener.onScreenShotStatus(status);
            }
        }

    }
}
