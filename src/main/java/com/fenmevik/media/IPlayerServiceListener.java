/*
 * Defines a binder callback contract through which a player reports state, text messages,
 * progress, errors and completion, each as one int or string. Stub is the receiving side: a local
 * object registers itself under the descriptor, and onTransact unpacks each incoming call by its
 * code and invokes the matching method. Proxy is the sending side: each method packs the
 * descriptor token and its argument into a request parcel, calls transact and waits, then rethrows
 * any exception the receiver reported. Both sides must agree on the codes 1 to 5 and on the
 * single-argument layout.
 */
package com.fenmevik.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPlayerServiceListener
extends IInterface {
    public void onStateChanged(int value) throws RemoteException;

    public void onMessage(String message) throws RemoteException;

    public void onProgress(int value) throws RemoteException;

    public void onError(int value) throws RemoteException;

    public void onCompleted(int value) throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements IPlayerServiceListener {
        /**
         * Interface token written by every Proxy call and checked by every handled dispatch in
         * onTransact; changing it on one side only makes those calls fail the check.
         */
        private static final String DESCRIPTOR = "com.fenmevik.media.IPlayerServiceListener";

        public Stub() {
            // Registering the local interface lets asInterface hand back this object directly when
            // the caller is in the same process, so no parcels are built.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when the binder lives in this
         * process, and otherwise a new Proxy that forwards each call over the binder.
         */
        public static IPlayerServiceListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPlayerServiceListener) {
                return (IPlayerServiceListener)iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            switch (code) {
                default: {
                    return super.onTransact(code, parcel, parcel2, flags);
                }
                case IBinder.INTERFACE_TRANSACTION: {
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                }
                case 5: {
                    parcel.enforceInterface(DESCRIPTOR);
                    this.onCompleted(parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                }
                case 4: {
                    parcel.enforceInterface(DESCRIPTOR);
                    this.onError(parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                }
                case 3: {
                    parcel.enforceInterface(DESCRIPTOR);
                    this.onMessage(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                }
                case 2: {
                    parcel.enforceInterface(DESCRIPTOR);
                    this.onProgress(parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                }
                // Code 1 has no body inside the switch; it leaves the switch and is handled by the
                // statements that follow it.
                case 1: 
            }
            parcel.enforceInterface(DESCRIPTOR);
            this.onStateChanged(parcel.readInt());
            parcel2.writeNoException();
            return true;
        }

        private static class Proxy
        implements IPlayerServiceListener {
            /**
             * Binder of the remote receiver; every call goes through it, and asBinder hands it
             * back.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onCompleted(int value) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(value);
                    // Flags 0 makes transact wait for the reply, so readException can rethrow an
                    // exception the receiver wrote; the finally block recycles both pooled parcels
                    // whether the call succeeds or throws.
                    this.mRemote.transact(5, parcel, parcel2, 0);
                    parcel2.readException();
                    return;
                }
                finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onError(int value) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(value);
                    this.mRemote.transact(4, parcel, parcel2, 0);
                    parcel2.readException();
                    return;
                }
                finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onMessage(String message) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(message);
                    this.mRemote.transact(3, parcel, parcel2, 0);
                    parcel2.readException();
                    return;
                }
                finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onProgress(int value) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(value);
                    this.mRemote.transact(2, parcel, parcel2, 0);
                    parcel2.readException();
                    return;
                }
                finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onStateChanged(int value) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(value);
                    this.mRemote.transact(1, parcel, parcel2, 0);
                    parcel2.readException();
                    return;
                }
                finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
