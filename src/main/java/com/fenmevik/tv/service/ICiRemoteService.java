package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICiRemoteService extends IInterface
{
    abstract String sendCommand(String command) throws RemoteException;

    abstract void registerObserver(ICiServiceObserver observer) throws RemoteException;

    abstract void unregisterObserver(ICiServiceObserver observer) throws RemoteException;

    abstract class Stub extends Binder implements ICiRemoteService
    {
        private static class Proxy implements ICiRemoteService
        {
            private IBinder binder;

            Proxy(IBinder binder)
            {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder()
            {
                return this.binder;
            }

            @Override
            public String sendCommand(String command) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.ICiRemoteService");
                    data.writeString(command);
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerObserver(ICiServiceObserver observer) throws RemoteException
            {
                transactObserver(2, observer);
            }

            @Override
            public void unregisterObserver(ICiServiceObserver observer) throws RemoteException
            {
                transactObserver(3, observer);
            }

            private void transactObserver(int code, ICiServiceObserver observer) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.ICiRemoteService");
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    this.binder.transact(code, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub()
        {
            attachInterface(this, "com.fenmevik.tv.service.ICiRemoteService");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static ICiRemoteService asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface iin = binder.queryLocalInterface("com.fenmevik.tv.service.ICiRemoteService");
            if ((iin != null) && (iin instanceof ICiRemoteService))
                return (ICiRemoteService)iin;
            return new Proxy(binder);
        }
    }
}
