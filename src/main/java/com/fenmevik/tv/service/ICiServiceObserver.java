package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICiServiceObserver extends IInterface
{
    abstract void onMessage(String msg) throws RemoteException;

    abstract class Stub extends Binder implements ICiServiceObserver
    {
        public Stub()
        {
            attachInterface(this, "com.fenmevik.tv.service.ICiServiceObserver");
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
                reply.writeString("com.fenmevik.tv.service.ICiServiceObserver");
                return true;
            case 1:
                data.enforceInterface("com.fenmevik.tv.service.ICiServiceObserver");
                onMessage(data.readString());
                return true;
            }
        }
    }
}
