package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISystemRemoteService extends IInterface
{
    abstract void registerObserver(ISystemServiceObserver observer) throws RemoteException;

    abstract boolean writeToExternalControl(int action, byte[] data, int length) throws RemoteException;

    abstract class Stub extends Binder implements ISystemRemoteService
    {
        private static class Proxy implements ISystemRemoteService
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
            public void registerObserver(ISystemServiceObserver observer) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.ISystemRemoteService");
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean writeToExternalControl(int action, byte[] bytes, int length) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.ISystemRemoteService");
                    data.writeInt(action);
                    data.writeByteArray(bytes);
                    data.writeInt(length);
                    this.binder.transact(2, data, reply, 0);
                    reply.readException();
                    return (0 != reply.readInt());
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
            attachInterface(this, "com.fenmevik.tv.service.ISystemRemoteService");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static ISystemRemoteService asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface iin = binder.queryLocalInterface("com.fenmevik.tv.service.ISystemRemoteService");
            if ((iin != null) && (iin instanceof ISystemRemoteService))
                return (ISystemRemoteService)iin;
            return new Proxy(binder);
        }
    }
}
