package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IConfigurationServiceObserver extends IInterface
{
    abstract void onConfigChanged() throws RemoteException;

    abstract class Stub extends Binder implements IConfigurationServiceObserver
    {
        private static class Proxy implements IConfigurationServiceObserver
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
            public void onConfigChanged() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.IConfigurationServiceObserver");
                    this.binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    data.recycle();
                }
            }
        }

        public Stub()
        {
            attachInterface(this, "com.fenmevik.tv.service.IConfigurationServiceObserver");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static IConfigurationServiceObserver asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface iin = binder.queryLocalInterface("com.fenmevik.tv.service.IConfigurationServiceObserver");
            if ((iin != null) && (iin instanceof IConfigurationServiceObserver))
                return (IConfigurationServiceObserver)iin;
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
            default:
                return super.onTransact(code, data, reply, flags);
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.fenmevik.tv.service.IConfigurationServiceObserver");
                return true;
            case 1:
                data.enforceInterface("com.fenmevik.tv.service.IConfigurationServiceObserver");
                onConfigChanged();
                return true;
            }
        }
    }
}
