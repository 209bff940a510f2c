package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenmevik.tv.common.ConfigValue;

public interface ISystemServiceObserver extends IInterface
{
    abstract void onSleepTimerExpirationWarning() throws RemoteException;

    abstract void onReadFromExternalControl(int action, ConfigValue value) throws RemoteException;

    abstract class Stub extends Binder implements ISystemServiceObserver
    {
        public Stub()
        {
            attachInterface(this, "com.fenmevik.tv.service.ISystemServiceObserver");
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
                reply.writeString("com.fenmevik.tv.service.ISystemServiceObserver");
                return true;
            case 1:
                data.enforceInterface("com.fenmevik.tv.service.ISystemServiceObserver");
                onSleepTimerExpirationWarning();
                return true;
            case 2:
                data.enforceInterface("com.fenmevik.tv.service.ISystemServiceObserver");
                int action = data.readInt();
                onReadFromExternalControl(action, data.readInt() != 0 ? ConfigValue.CREATOR.createFromParcel(data) : null);
                return true;
            }
        }
    }
}
