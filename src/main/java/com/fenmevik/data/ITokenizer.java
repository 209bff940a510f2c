/*
 * Defines a Binder interface whose single call turns a string into a list of strings. Callers
 * obtain an ITokenizer through Stub.asInterface, which yields either the local Stub or a Proxy.
 * Proxy marshals the text into a transaction, and Stub.onTransact unmarshals it, calls the
 * abstract tokenize and writes the list back.
 */
package com.fenmevik.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ITokenizer extends IInterface {

    public List<String> tokenize(String text) throws RemoteException;

    public static abstract class Stub extends Binder implements ITokenizer {
        private static final String DESCRIPTOR = "com.fenmevik.data.ITokenizer";
        static final int TRANSACTION_tokenize = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when the binder lives in this
         * process, and otherwise a Proxy, so in-process calls skip parceling.
         */
        public static ITokenizer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ITokenizer)
                return (ITokenizer)iin;
            return new ITokenizer.Stub.Proxy(obj);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String text;
            List<String> result;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_tokenize:
                    data.enforceInterface(DESCRIPTOR);
                    text = data.readString();
                    result = tokenize(text);
                    // The status goes first and the list second, matching Proxy's readException
                    // followed by createStringArrayList.
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITokenizer {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public List<String> tokenize(String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<String> result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(text);
                    this.remote.transact(TRANSACTION_tokenize, data, reply, 0);
                    // Throws here if the remote side reported an exception, so result is only read
                    // after a clean reply.
                    reply.readException();
                    result = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
