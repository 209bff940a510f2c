/*
 * Defines a Binder interface for getting, creating and releasing player services keyed by a source
 * id string. On the serving side, Stub receives each transaction, checks the interface token,
 * calls the matching abstract method and writes the service back as a binder. On the calling side,
 * Proxy packs arguments into a Parcel, sends them through the remote binder and turns the returned
 * binder into an IPlayerService. Both sides must agree on the descriptor string and the
 * transaction codes.
 */
package com.fenmevik.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPlayerManager extends IInterface {
    /**
     * Server base class; the constructor registers this object under the descriptor, so a
     * queryLocalInterface lookup with that descriptor returns it directly.
     */
    public static abstract class Stub extends Binder implements IPlayerManager {
        public Stub() {
            attachInterface(this, "com.fenmevik.media.IPlayerManager");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // Codes not matched here go to Binder's default handling.
            switch (code) {
                // Answers descriptor queries without checking any token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.fenmevik.media.IPlayerManager");
                    return true;
                }

                case TRANSACTION_getPlayer: {
                    // enforceInterface throws SecurityException on a mismatched token, so no
                    // argument is read from a parcel meant for another interface.
                    data.enforceInterface("com.fenmevik.media.IPlayerManager");
                    String _arg0;
                    _arg0 = data.readString();
                    IPlayerService _result = this.getPlayer(_arg0);
                    // The status goes first because Proxy calls readException before
                    // readStrongBinder; a null service is sent as a null binder.
                    reply.writeNoException();
                    reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
                    return true;
                }

                case TRANSACTION_getDefaultPlayer: {
                    data.enforceInterface("com.fenmevik.media.IPlayerManager");
                    IPlayerService _result = this.getDefaultPlayer();
                    reply.writeNoException();
                    reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
                    return true;
                }

                case TRANSACTION_releasePlayer: {
                    data.enforceInterface("com.fenmevik.media.IPlayerManager");
                    String _arg0;
                    _arg0 = data.readString();
                    // The reply carries only the no-exception status.
                    this.releasePlayer(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_createPlayer: {
                    data.enforceInterface("com.fenmevik.media.IPlayerManager");
                    String _arg0;
                    _arg0 = data.readString();
                    IPlayerService _result = this.createPlayer(_arg0);
                    reply.writeNoException();
                    reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: each method writes the token and then the arguments in the order Stub reads
         * them, and recycles both parcels in finally even when transact or readException throws.
         */
        private static class Proxy implements IPlayerManager {
            private IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IPlayerService getPlayer(String sourceId) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                IPlayerService _result;
                try {
                    data.writeInterfaceToken("com.fenmevik.media.IPlayerManager");
                    data.writeString(sourceId);
                    // Flags 0 makes a blocking two-way call, so the reply is filled once transact
                    // returns.
                    remote.transact(Stub.TRANSACTION_getPlayer, data, reply, 0);
                    // Rethrows any exception the serving side reported, before the binder is read.
                    reply.readException();
                    _result = com.fenmevik.media.IPlayerService.Stub.asInterface(reply.readStrongBinder());
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IPlayerService getDefaultPlayer() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                IPlayerService _result;
                try {
                    data.writeInterfaceToken("com.fenmevik.media.IPlayerManager");
                    // Nothing follows the token, matching the Stub case, which reads no argument.
                    remote.transact(Stub.TRANSACTION_getDefaultPlayer, data, reply, 0);
                    reply.readException();
                    _result = com.fenmevik.media.IPlayerService.Stub.asInterface(reply.readStrongBinder());
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void releasePlayer(String sourceId) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.fenmevik.media.IPlayerManager");
                    data.writeString(sourceId);
                    remote.transact(Stub.TRANSACTION_releasePlayer, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IPlayerService createPlayer(String sourceId) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                IPlayerService _result;
                try {
                    data.writeInterfaceToken("com.fenmevik.media.IPlayerManager");
                    data.writeString(sourceId);
                    remote.transact(Stub.TRANSACTION_createPlayer, data, reply, 0);
                    reply.readException();
                    _result = com.fenmevik.media.IPlayerService.Stub.asInterface(reply.readStrongBinder());
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, for example
         * createPlayer is FIRST_CALL_TRANSACTION + 3; Stub and Proxy both use these values, so
         * changing them breaks calls with a peer built separately.
         */
        static final int TRANSACTION_getPlayer = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getDefaultPlayer = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_releasePlayer = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_createPlayer = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    public IPlayerService getPlayer(String sourceId) throws android.os.RemoteException;

    public IPlayerService getDefaultPlayer() throws android.os.RemoteException;

    /**
     * The caller learns only success or a rethrown exception.
     */
    public void releasePlayer(String sourceId) throws android.os.RemoteException;

    public IPlayerService createPlayer(String sourceId) throws android.os.RemoteException;
}
