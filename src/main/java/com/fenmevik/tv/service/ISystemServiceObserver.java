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
        private static class Proxy implements ISystemServiceObserver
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
            public void onSleepTimerExpirationWarning() throws RemoteException
            {
                call(1, 0, null);
            }

            @Override
            public void onReadFromExternalControl(int action, ConfigValue value) throws RemoteException
            {
                call(2, action, value);
            }

            private void call(int code, int action, ConfigValue value) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.ISystemServiceObserver");
                    if (code == 2)
                    {
                        data.writeInt(action);
                        data.writeInt(value != null ? 1 : 0);
                        if (value != null) value.writeToParcel(data, 0);
                    }
                    this.binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    data.recycle();
                }
            }
        }

        public Stub()
        {
            attachInterface(this, "com.fenmevik.tv.service.ISystemServiceObserver");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static ISystemServiceObserver asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface iin = binder.queryLocalInterface("com.fenmevik.tv.service.ISystemServiceObserver");
            if ((iin != null) && (iin instanceof ISystemServiceObserver))
                return (ISystemServiceObserver)iin;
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
