/*
 * Defines a Binder callback contract through which a service tells a client that a resource,
 * identified by an int, was acquired, released or lost. The client subclasses Stub and passes it
 * to the service. The service wraps the received binder with asInterface and calls the Proxy,
 * which sends each notification one-way so the sender does not wait on the client. On the client,
 * onTransact unpacks the single int and dispatches to the matching method.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResourceServiceObserver extends IInterface {
    void onResourceAcquired(int sourceId) throws RemoteException;
    void onResourceReleased(int sourceId) throws RemoteException;
    void onResourceLost(int sourceId) throws RemoteException;

    public static abstract class Stub extends Binder
            implements IResourceServiceObserver {

        /**
         * Token checked by enforceInterface on every incoming callback; the Proxy writes the same
         * string first.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IResourceServiceObserver";
        static final int TRANSACTION_onResourceAcquired = 1;
        static final int TRANSACTION_onResourceReleased = 2;
        static final int TRANSACTION_onResourceLost = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same-process binders are used directly and remote ones are wrapped in a Proxy; null
         * stays null.
         */
        public static IResourceServiceObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IResourceServiceObserver) {
                return (IResourceServiceObserver) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is its own binder, and that binder is what gets sent when this observer is
            // passed to a service.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResourceAcquired: {
                    // No reply is written, because the Proxy sends these calls with FLAG_ONEWAY
                    // and a null reply Parcel.
                    data.enforceInterface(DESCRIPTOR);
                    onResourceAcquired(data.readInt());
                    return true;
                }
                case TRANSACTION_onResourceReleased: {
                    data.enforceInterface(DESCRIPTOR);
                    onResourceReleased(data.readInt());
                    return true;
                }
                case TRANSACTION_onResourceLost: {
                    data.enforceInterface(DESCRIPTOR);
                    onResourceLost(data.readInt());
                    return true;
                }
            }
            // Codes other than the three callbacks and the descriptor query go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResourceServiceObserver {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onResourceAcquired(int sourceId) throws RemoteException {
                // Only a data Parcel is obtained: with FLAG_ONEWAY there is no reply to read or
                // recycle. The Parcel is returned to the pool in finally even if transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sourceId);
                    remote.transact(Stub.TRANSACTION_onResourceAcquired, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onResourceReleased(int sourceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sourceId);
                    remote.transact(Stub.TRANSACTION_onResourceReleased, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onResourceLost(int sourceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sourceId);
                    remote.transact(Stub.TRANSACTION_onResourceLost, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
