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

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
            default:
                return super.onTransact(code, data, reply, flags);
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.fenmevik.tv.service.ICiRemoteService");
                return true;
            case 1:
                data.enforceInterface("com.fenmevik.tv.service.ICiRemoteService");
                String result = sendCommand(data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            case 2:
                data.enforceInterface("com.fenmevik.tv.service.ICiRemoteService");
                registerObserver(ICiServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.fenmevik.tv.service.ICiRemoteService");
                unregisterObserver(ICiServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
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
