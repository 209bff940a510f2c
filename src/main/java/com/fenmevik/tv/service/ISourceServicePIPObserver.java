/*
 * Defines a one-method Binder callback, onPipChanged, that carries a single int change value. The
 * receiving side subclasses Stub, whose onTransact checks the token, reads the int and calls
 * onPipChanged. The Proxy sends the same int one-way with no reply Parcel.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISourceServicePIPObserver extends IInterface {
    void onPipChanged(int change) throws RemoteException;

    abstract public static class Stub extends Binder implements ISourceServicePIPObserver {
        /**
         * Token the Proxy writes first and onTransact verifies before reading the int.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ISourceServicePIPObserver";
        static final int TRANSACTION_onPipChanged = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPipChanged:
                    // No reply is written, because the Proxy sends this code one-way with a null
                    // reply Parcel.
                    data.enforceInterface(DESCRIPTOR);
                    onPipChanged(data.readInt());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISourceServicePIPObserver {
            private IBinder remote;

            @Override
            public void onPipChanged(int change) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(change);
                    // With FLAG_ONEWAY, a sender in another process does not wait for onPipChanged
                    // to finish, and no result or exception comes back.
                    remote.transact(TRANSACTION_onPipChanged, _data, null, IBinder.FLAG_ONEWAY);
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
