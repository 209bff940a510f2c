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
        public Stub()
        {
            attachInterface(this, "com.fenmevik.tv.service.IConfigurationServiceObserver");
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
