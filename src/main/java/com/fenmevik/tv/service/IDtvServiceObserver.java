package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenmevik.tv.dtv.DtvChannelInfo;

public interface IDtvServiceObserver extends IInterface
{
    abstract void onReady() throws RemoteException;

    abstract void onChannelInfoChanged(DtvChannelInfo channel) throws RemoteException;

    abstract void onStatusPair(int reason, int originalChannelId) throws RemoteException;

    abstract void onStatusChanged(int status) throws RemoteException;

    abstract void onStarted() throws RemoteException;

    abstract void onStopped() throws RemoteException;

    abstract void onError() throws RemoteException;

    abstract void onProgress(int current, int total) throws RemoteException;

    abstract void onEventInfoUpdate(int eventType, int originalChannelId) throws RemoteException;

    abstract void onTrackSelected(int channel) throws RemoteException;

    abstract class Stub extends Binder implements IDtvServiceObserver
    {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IDtvServiceObserver";

        private static class Proxy implements IDtvServiceObserver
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

            public void onReady() throws RemoteException { call(1, null); }

            public void onChannelInfoChanged(DtvChannelInfo channel) throws RemoteException { call(2, channel); }

            public void onStatusPair(int reason, int originalChannelId) throws RemoteException { call(3, null, reason, originalChannelId); }

            public void onStatusChanged(int status) throws RemoteException { call(4, null, status); }

            public void onStarted() throws RemoteException { call(5, null); }

            public void onStopped() throws RemoteException { call(6, null); }

            public void onError() throws RemoteException { call(7, null); }

            public void onProgress(int current, int total) throws RemoteException { call(8, null, current, total); }

            public void onEventInfoUpdate(int eventType, int originalChannelId) throws RemoteException { call(9, null, eventType, originalChannelId); }

            public void onTrackSelected(int channel) throws RemoteException { call(10, null, channel); }

            private void call(int code, DtvChannelInfo channel, int... args) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == 2)
                    {
                        data.writeInt(channel != null ? 1 : 0);
                        if (channel != null) channel.writeToParcel(data, 0);
                    }
                    for (int arg : args) data.writeInt(arg);
                    // one-way call, no reply expected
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
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static IDtvServiceObserver asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IDtvServiceObserver))
                return (IDtvServiceObserver)iin;
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == IBinder.INTERFACE_TRANSACTION)
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < 1 || code > 10)
                return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            switch (code)
            {
            case 1:
                onReady();
                break;
            case 2:
                onChannelInfoChanged(data.readInt() != 0 ? DtvChannelInfo.CREATOR.createFromParcel(data) : null);
                break;
            case 3:
                onStatusPair(data.readInt(), data.readInt());
                break;
            case 4:
                onStatusChanged(data.readInt());
                break;
            case 5:
                onStarted();
                break;
            case 6:
                onStopped();
                break;
            case 7:
                onError();
                break;
            case 8:
                onProgress(data.readInt(), data.readInt());
                break;
            case 9:
                onEventInfoUpdate(data.readInt(), data.readInt());
                break;
            case 10:
                onTrackSelected(data.readInt());
                break;
            }
            return true;
        }
    }
}
