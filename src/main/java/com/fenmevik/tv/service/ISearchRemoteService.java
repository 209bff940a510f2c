/*
 * Defines a Binder contract for two synchronous queries to a search service: a program search by
 * text and a list of suggestions. Callers obtain an instance through Stub.asInterface and get a
 * Proxy when the service is in another process. The Proxy writes the query, blocks on transact and
 * rebuilds the returned list from the reply. The service subclasses Stub, whose onTransact reads
 * the request, calls the implementation and writes the list after the no-exception status.
 * ProgramInfo results cross the boundary as a typed list rebuilt through its CREATOR.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenmevik.tv.common.ProgramInfo;

import java.util.List;

public interface ISearchRemoteService extends IInterface {
    List<ProgramInfo> searchPrograms(String query) throws RemoteException;
    List<String> getSuggestions() throws RemoteException;

    abstract public static class Stub extends Binder implements ISearchRemoteService {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ISearchRemoteService";
        /**
         * Codes 1 and 2 must stay identical between onTransact and the Proxy, since each side
         * picks the method by these numbers alone.
         */
        static final int TRANSACTION_searchPrograms = 1;
        static final int TRANSACTION_getSuggestions = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISearchRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof ISearchRemoteService) ? 
                        (ISearchRemoteService) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_searchPrograms:
                    data.enforceInterface(DESCRIPTOR);
                    String query = data.readString();
                    List<ProgramInfo> result = searchPrograms(query);
                    reply.writeNoException();
                    // writeTypedList writes a count followed by each item, or a count of -1 for a
                    // null list; the Proxy reads it back with createTypedArrayList.
                    reply.writeTypedList(result);
                    return true;
                case TRANSACTION_getSuggestions:
                    data.enforceInterface(DESCRIPTOR);
                    List<String> suggestions = getSuggestions();
                    reply.writeNoException();
                    // String lists use the same count-then-items layout and are read back with
                    // createStringArrayList.
                    reply.writeStringList(suggestions);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISearchRemoteService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public List<ProgramInfo> searchPrograms(String query) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(query);
                    remote.transact(TRANSACTION_searchPrograms, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilds each ProgramInfo through its CREATOR into a new ArrayList; a null
                    // list sent by the service comes back as null.
                    return _reply.createTypedArrayList(ProgramInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<String> getSuggestions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getSuggestions, _data, _reply, 0);
                    _reply.readException();
                    // The request holds only the interface token; the reply's string list is
                    // rebuilt into a new ArrayList.
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
