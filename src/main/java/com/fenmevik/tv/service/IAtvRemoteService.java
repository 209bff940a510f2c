package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAtvRemoteService extends IInterface
{
    abstract void registerObserver(IAtvServiceObserver observer) throws RemoteException;

    abstract class Stub extends Binder implements IAtvRemoteService
    {
        private static class Proxy implements IAtvRemoteService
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
            public void registerObserver(IAtvServiceObserver observer) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.IAtvRemoteService");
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
        }

        public Stub()
        {
            attachInterface(this, "com.fenmevik.tv.service.IAtvRemoteService");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
            default:
                return super.onTransact(code, data, reply, flags);
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.fenmevik.tv.service.IAtvRemoteService");
                return true;
            case 1:
                data.enforceInterface("com.fenmevik.tv.service.IAtvRemoteService");
                registerObserver(IAtvServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }

        public static IAtvRemoteService asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface iin = binder.queryLocalInterface("com.fenmevik.tv.service.IAtvRemoteService");
            if ((iin != null) && (iin instanceof IAtvRemoteService))
                return (IAtvRemoteService)iin;
            return new Proxy(binder);
        }
    }
}
