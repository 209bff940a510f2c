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

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
            default:
                return super.onTransact(code, data, reply, flags);
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.fenmevik.tv.service.ISystemRemoteService");
                return true;
            case 1:
                data.enforceInterface("com.fenmevik.tv.service.ISystemRemoteService");
                registerObserver(ISystemServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.fenmevik.tv.service.ISystemRemoteService");
                int action = data.readInt();
                byte[] bytes = data.createByteArray();
                boolean written = writeToExternalControl(action, bytes, data.readInt());
                reply.writeNoException();
                reply.writeInt(written ? 1 : 0);
                return true;
            }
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
