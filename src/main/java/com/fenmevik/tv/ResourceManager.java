package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.fenmevik.tv.service.IResourceRemoteService;
import com.fenmevik.tv.service.IResourceServiceObserver;

/**
 * ResourceManager manages Resource object(s) on behalf of applications.
 * 
 * <p>
 * Client can obtain ownership of a resource by invoking {@link Resource#acquire(int)} and {@link Resource#tryToAcquire()}.
 * </p>
 * <p>
 * A Resource should be released by invoking {@link Resource#release()} when use of resource is completed. The resource can be released automatically by
 * {@link Resource#finalize()}. However, the timing of the finalize method could not be determined deterministically so the client
 * should invoke release explicitly.
 * </p>
 * 
 */
public class ResourceManager {
    private static final String TAG = "ResourceManager";

    private static boolean DEBUG = true;

    private static ResourceManager instance;

    private Object connectionLock = new Object();
    private IResourceRemoteService remoteService;

    /**
     * Constructor.
     * 
     * <p>
     * The constructor binds to the resource service, so the instance should be obtained by
     * using getInstance.
     * </p>
     * 
     * @see ResourceManager#getInstance(Context)
     */
    private ResourceManager(Context context) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                remoteService = IResourceRemoteService.Stub.asInterface(service);
                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: " + remoteService);
                }
                synchronized (connectionLock) {
                    connectionLock.notify();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                remoteService = null;
                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + remoteService);
                }
                synchronized (connectionLock) {
                    connectionLock.notify();
                }
                instance = null;
            }
        };

        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.android.systemui/com.fenmevik.tv.service.ResourceService"));
        if (!context.bindServiceAsUser(intent, connection, Context.BIND_ADJUST_WITH_ACTIVITY | Context.BIND_AUTO_CREATE, Process.myUserHandle())) {
            Log.e(TAG, "Service binding (ResourceService) FAILED.");
        }
    }

    /**
     * Get a ResourceManager object, it will bind to the resource service when first called.
     * 
     * @param context Application's context
     * @return ResourceManager
     */
    static public synchronized ResourceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Create a Resource for the client requested.
     * 
     * <p>
     * The instance of ResourceServiceObserver is created along with Resource.
     * </p>
     * 
     * @param id | The resource id to acquire.
     * @param clientName | client name for the resource.
     * @param priority | priority to avoid conflicts with other requests
     * @return {@link Resource}
     */
    public Resource createResource(final int id, String clientName, int priority) {
        return new Resource(id, clientName, priority);
    }

    /**
     * a class for ResourceService resource information
     * 
     * <p>
     * This class contains client information for the resource: resource id, client name and priority.
     * </p>
     */
    public class Resource {
        final int resourceId;
        final String clientName;
        final int priority;
        ResourceServiceObserver observer = new ResourceServiceObserver();
        private volatile boolean held = false;
        private Object waitLock = new Object();
        private int threadId = 0;

        /**
         * constructs the instance with {@link #resourceId}, {@link #clientName} and {@link #priority}
         * 
         * @param resourceId indicates the resource to acquire.
         * @param clientName | client name for the resource.
         * @param priority | priority to avoid conflicts with other requests
         */
        private Resource(final int resourceId, String clientName, int priority) {
            this.resourceId = resourceId;
            this.clientName = clientName;
            this.priority = priority;
        }

        /**
         * try to acquire the resource without waiting for the service's answer
         * 
         * @return true if the resource is held by the client, false otherwise.
         */
        public boolean tryToAcquire() {
            if (held) {
                return true;
            }
            threadId = Process.myTid();
            try {
                if(remoteService != null){
                	held = remoteService.tryAcquireResource(resourceId, clientName, threadId, observer);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in tryToAcquire", e);
            }
            return held;
        }

        /**
         * acquire the resource with timeout
         * 
         * @param timeout time in milliseconds to wait for the service.
         * @return true if the resource is held by the client, false otherwise.
         */
        public boolean acquire(int timeout) {
            if (held) {
                return true;
            }

            if (remoteService == null) {
                if (DEBUG) {
                    Log.d(TAG, "Waiting to connect to the service");
                }
                long startTime = SystemClock.uptimeMillis();
                synchronized (connectionLock) {
                    try {
                        connectionLock.wait(timeout);
                    } catch (InterruptedException e) {}
                }
                timeout -= (SystemClock.uptimeMillis() - startTime);
                if (timeout <= 0) {
                    return tryToAcquire();
                }
            }

            try {
            	if(remoteService != null){
	                synchronized (waitLock) {
	                    threadId = Process.myTid();
	                    remoteService.acquireResource(resourceId, timeout, clientName, threadId, priority, observer);
	                    // the observer sets the result and wakes this wait
	                    try {
	                        waitLock.wait(timeout * 2);
	                    } catch (InterruptedException e) {}
	                }
	                return held;
                }
                return false;
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in acquire", e);
            }
            return false;
        }

        /**
         * release the resource if the ownership of resource is held by the client.
         */
        public void release() {
            if (!held) {
                return;
            }

            try {
                threadId = threadId <= 0 ? Process.myTid() : threadId;
                if(remoteService != null){
                	remoteService.releaseResource(resourceId, threadId, observer);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in release", e);
            } finally {
                held = false;
            }
        }

        /**
         * finalizes the held Resource. It will be invoked by GC
         * 
         * @see java.lang.Object#finalize()
         */
        @Override
        protected void finalize() throws Throwable {
            if (held) {
                release();
            }
        }

        /**
         * Receives resource state updates from the service for this Resource.
         */
        private class ResourceServiceObserver extends IResourceServiceObserver.Stub {
            @Override
            public void onResourceAcquired(int resourceId) throws RemoteException {
                notifyResult(resourceId, true);
            }

            @Override
            public void onResourceReleased(int resourceId) throws RemoteException {
                notifyResult(resourceId, false);
            }

            @Override
            public void onResourceLost(int resourceId) throws RemoteException {
                notifyResult(resourceId, false);
            }

            /**
             * The standalone method to notify the result of resource operation
             * 
             * @param resourceId id for acquire operation
             * @param isAcquired determines the resource is acquired.
             */
            private void notifyResult(int resourceId, boolean isAcquired) {
                if (Resource.this.resourceId != resourceId) {
                    Log.d(TAG, "Waiting for resource " + Resource.this.resourceId + " received " + resourceId);
                    return;
                }
                Resource.this.held = isAcquired;
                synchronized (waitLock) {
                    waitLock.notify();
                }
            }
        }
    }

    public static class Priority {

    }

    public static class Resources {

    }
}
