/*
 * Defines a Binder IPC contract for acquiring and releasing resources across processes, with an
 * observer binder passed along on every call. Callers get an implementation through
 * Stub.asInterface, which returns the service object itself when it lives in the caller's process
 * and otherwise wraps the binder in Proxy. Proxy writes each call's arguments into a Parcel, sends
 * it under a transaction code and reads back any exception and result. On the service side,
 * Stub.onTransact reads the same fields in the same order and dispatches to the abstract methods.
 * The write order in each Proxy method and the read order in its onTransact case must stay
 * identical, or arguments are misread.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResourceRemoteService extends IInterface {

    abstract public static class Stub extends Binder implements IResourceRemoteService {
        /**
         * Every Proxy call writes this as the interface token and onTransact checks it with
         * enforceInterface, so both sides must agree on the string; queryLocalInterface also looks
         * objects up by it.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IResourceRemoteService";
        /**
         * These codes tell onTransact which method a parcel carries and are part of the wire
         * format, so changing one breaks callers built against the old values.
         */
        static final int TRANSACTION_acquireResource = 2;
        static final int TRANSACTION_releaseResource = 3;
        static final int TRANSACTION_tryAcquireResource = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on its own binder
            // finds it, letting callers in the same process skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a local implementation is returned as is so calls run
         * directly on the caller's thread; anything else is wrapped in a Proxy that marshals each
         * call.
         */
        public static IResourceRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IResourceRemoteService) ? 
                        (IResourceRemoteService) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query so a remote caller can confirm
                    // which interface this binder serves.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_tryAcquireResource:
                    // Rejects a parcel whose token differs from DESCRIPTOR before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    int resourceId = data.readInt();
                    String requestId = data.readString();
                    int priority = data.readInt();
                    // A null binder becomes a null observer here, matching Proxy, which writes
                    // null when no observer is given.
                    IResourceServiceObserver observer = 
                            IResourceServiceObserver.Stub.asInterface(data.readStrongBinder());
                    boolean result = tryAcquireResource(resourceId, requestId, priority, observer);
                    // The no-exception header has to come first so Proxy's readException consumes
                    // it before readInt reads the boolean, which is sent as 1 or 0.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_acquireResource:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads resource id, someId, request id, priority, someFlag and observer, in
                    // the order Proxy.acquireResource writes them; only the no-exception header is
                    // written back.
                    int resourceId2 = data.readInt();
                    int someId = data.readInt();
                    String requestId2 = data.readString();
                    int priority2 = data.readInt();
                    int someFlag = data.readInt();
                    IResourceServiceObserver observer2 = 
                            IResourceServiceObserver.Stub.asInterface(data.readStrongBinder());
                    acquireResource(resourceId2,someId, requestId2, priority2, someFlag,observer2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_releaseResource:
                    data.enforceInterface(DESCRIPTOR);
                    int resourceId3 = data.readInt();
                    int someId3 = data.readInt();
                    IResourceServiceObserver observer3 = 
                            IResourceServiceObserver.Stub.asInterface(data.readStrongBinder());
                    releaseResource(resourceId3,someId3, observer3);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IResourceRemoteService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean tryAcquireResource(int resourceId, String requestId, int priority, 
                    IResourceServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resourceId);
                    _data.writeString(requestId);
                    _data.writeInt(priority);
                    _data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    // Flag 0 makes the call synchronous, so transact blocks until the service has
                    // written its reply.
                    remote.transact(TRANSACTION_tryAcquireResource, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; otherwise the next
                    // int is the result, with any nonzero value read as true.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void acquireResource(int resourceId,  int someId, String requestId,int priority, int someFlag,
                     IResourceServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resourceId);
                    _data.writeInt(someId);
                    _data.writeString(requestId);
                    _data.writeInt(priority);
                    _data.writeInt(someFlag);
                    _data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    // The call is still synchronous although nothing is returned, so the caller
                    // waits until the service side has finished acquireResource.
                    remote.transact(TRANSACTION_acquireResource, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseResource(int resourceId, int someId, 
                    IResourceServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resourceId);
                    _data.writeInt(someId);
                    _data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    remote.transact(TRANSACTION_releaseResource, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Each method declares RemoteException because a Proxy call can fail in transport or rethrow
     * an exception written by the service.
     */
    void releaseResource(int resourceId ,int someId,
                           IResourceServiceObserver observer) throws RemoteException;

    void acquireResource(int resourceId,int someId, String requestId,int priority, int someFlag,
                              IResourceServiceObserver observer) throws RemoteException;

    boolean tryAcquireResource(int resourceId, String requestId, int priority,
                                   IResourceServiceObserver observer) throws RemoteException;
}
