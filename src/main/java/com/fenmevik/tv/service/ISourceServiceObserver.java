/*
 * Defines a Binder callback contract that reports source events to a client: a source changing,
 * its size or visibility changing, and its connection or disconnection. A client subclasses Stub
 * and hands its binder to the sending side, which wraps it through asInterface and calls the
 * Proxy. Every Proxy method sends a one-way transaction with a null reply, so the receiver writes
 * nothing back. onTransact reads the same ints in the same order the Proxy wrote them and
 * dispatches to the matching callback.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISourceServiceObserver extends IInterface {
    void onSourceChanged(int sourceId) throws RemoteException;
    void onSourceSizeChanged(int pipViewId, int sizeType) throws RemoteException;
    void onSourceVisibilityChanged(int sourceId, boolean visible) throws RemoteException;
    void onSourceConnected(int sourceId) throws RemoteException;
    void onSourceDisconnected(int sourceId) throws RemoteException;

    public static abstract class Stub extends Binder implements ISourceServiceObserver {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ISourceServiceObserver";
        /**
         * Codes 1 to 5 map each callback to its onTransact case. The Proxy uses the same
         * constants, so the two sides must stay in step.
         */
        static final int TRANSACTION_onSourceChanged = 1;
        static final int TRANSACTION_onSourceSizeChanged = 2;
        static final int TRANSACTION_onSourceVisibilityChanged = 3;
        static final int TRANSACTION_onSourceConnected = 4;
        static final int TRANSACTION_onSourceDisconnected = 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISourceServiceObserver asInterface(IBinder obj) {
            // Null in gives null out; a same-process binder is returned directly, and anything
            // else is wrapped in a Proxy.
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin != null && iin instanceof ISourceServiceObserver) ? 
                    (ISourceServiceObserver) iin : new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSourceChanged:
                    data.enforceInterface(DESCRIPTOR);
                    onSourceChanged(data.readInt());
                    return true;
                case TRANSACTION_onSourceSizeChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first int read becomes
                    // pipViewId and the second sizeType, matching the Proxy's write order.
                    onSourceSizeChanged(data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_onSourceVisibilityChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int: the Proxy writes 1 for true and 0 for false,
                    // and any nonzero value reads back as true.
                    onSourceVisibilityChanged(data.readInt(), data.readInt() != 0);
                    return true;
                case TRANSACTION_onSourceConnected:
                    data.enforceInterface(DESCRIPTOR);
                    onSourceConnected(data.readInt());
                    return true;
                case TRANSACTION_onSourceDisconnected:
                    data.enforceInterface(DESCRIPTOR);
                    onSourceDisconnected(data.readInt());
                    return true;
            }
            // Codes outside 1 to 5, other than the descriptor query, go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            // The Stub object itself is the binder handed to the sender.
            return this;
        }

        private static class Proxy implements ISourceServiceObserver {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onSourceChanged(int sourceId) throws RemoteException {
                // Only a data Parcel is needed, because FLAG_ONEWAY sends no reply. The Parcel is
                // recycled in finally even if transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sourceId);
                    // For a binder in another process, transact with FLAG_ONEWAY returns without
                    // waiting for the callback to run, and no exception from the client comes
                    // back.
                    remote.transact(TRANSACTION_onSourceChanged, _data, null, 
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onSourceSizeChanged(int pipViewId, int sizeType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pipViewId);
                    _data.writeInt(sizeType);
                    remote.transact(TRANSACTION_onSourceSizeChanged, _data, null, 
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onSourceVisibilityChanged(int pipViewId, boolean visible) 
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pipViewId);
                    // Written as 1 or 0 for the int-to-boolean read in onTransact.
                    _data.writeInt(visible ? 1 : 0);
                    remote.transact(TRANSACTION_onSourceVisibilityChanged, _data, null, 
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onSourceConnected(int pipViewId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pipViewId);
                    remote.transact(TRANSACTION_onSourceConnected, _data, null, 
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onSourceDisconnected(int pipViewId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pipViewId);
                    remote.transact(TRANSACTION_onSourceDisconnected, _data, null, 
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
