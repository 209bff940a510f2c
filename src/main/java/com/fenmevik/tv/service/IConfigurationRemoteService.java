package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.fenmevik.tv.common.ConfigValue;

public interface IConfigurationRemoteService extends IInterface
{
    abstract boolean isActive() throws RemoteException;

    abstract boolean resetConfig(int resetType) throws RemoteException;

    abstract ConfigValue getConfigValue(int path, int sid, int type) throws RemoteException;

    abstract boolean setConfigValue(int path, int sid, ConfigValue value) throws RemoteException;

    abstract void registerObserver(IConfigurationServiceObserver observer) throws RemoteException;

    abstract class Stub extends Binder implements IConfigurationRemoteService
    {
        private static class Proxy implements IConfigurationRemoteService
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
            public boolean isActive() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.IConfigurationRemoteService");
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    return (0 != reply.readInt());
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean resetConfig(int resetType) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.IConfigurationRemoteService");
                    data.writeInt(resetType);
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

            @Override
            public ConfigValue getConfigValue(int path, int sid, int type) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.IConfigurationRemoteService");
                    data.writeInt(path);
                    data.writeInt(sid);
                    data.writeInt(type);
                    this.binder.transact(3, data, reply, 0);
                    reply.readException();
                    return (0 != reply.readInt()) ? ConfigValue.CREATOR.createFromParcel(reply) : null;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setConfigValue(int path, int sid, ConfigValue value) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.IConfigurationRemoteService");
                    data.writeInt(path);
                    data.writeInt(sid);
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.binder.transact(4, data, reply, 0);
                    reply.readException();
                    return (0 != reply.readInt());
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerObserver(IConfigurationServiceObserver observer) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.IConfigurationRemoteService");
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    this.binder.transact(5, data, reply, 0);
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
            attachInterface(this, "com.fenmevik.tv.service.IConfigurationRemoteService");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == IBinder.INTERFACE_TRANSACTION)
            {
                reply.writeString("com.fenmevik.tv.service.IConfigurationRemoteService");
                return true;
            }
            if (code < 1 || code > 5)
                return super.onTransact(code, data, reply, flags);
            data.enforceInterface("com.fenmevik.tv.service.IConfigurationRemoteService");
            switch (code)
            {
            case 1:
                boolean active = isActive();
                reply.writeNoException();
                reply.writeInt(active ? 1 : 0);
                break;
            case 2:
                boolean reset = resetConfig(data.readInt());
                reply.writeNoException();
                reply.writeInt(reset ? 1 : 0);
                break;
            case 3:
                ConfigValue value = getConfigValue(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(value != null ? 1 : 0);
                if (value != null) value.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                break;
            case 4:
                int path = data.readInt();
                int sid = data.readInt();
                boolean set = setConfigValue(path, sid, data.readInt() != 0 ? ConfigValue.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(set ? 1 : 0);
                break;
            case 5:
                registerObserver(IConfigurationServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            }
            return true;
        }

        public static IConfigurationRemoteService asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface iin = binder.queryLocalInterface("com.fenmevik.tv.service.IConfigurationRemoteService");
            if ((iin != null) && (iin instanceof IConfigurationRemoteService))
                return (IConfigurationRemoteService)iin;
            return new Proxy(binder);
        }
    }
}
