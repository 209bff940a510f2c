package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenmevik.tv.atv.AtvChannelInfo;

public interface IAtvServiceObserver extends IInterface
{
    abstract void onScanCompleted() throws RemoteException;

    abstract void onScanCanceled() throws RemoteException;

    abstract void onScanError() throws RemoteException;

    abstract void onScanUserIntervention(int percent, int count, int status) throws RemoteException;

    abstract void onScanFrequency(int channelFreq) throws RemoteException;

    abstract void onScanPercentageProgress(int progress, int maxValue) throws RemoteException;

    abstract void onChannelScanned(AtvChannelInfo info) throws RemoteException;

    abstract void onChannelChanged() throws RemoteException;

    abstract void onScanProgress(int progress, int maxValue) throws RemoteException;

    abstract class Stub extends Binder implements IAtvServiceObserver
    {
        private static class Proxy implements IAtvServiceObserver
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

            public void onScanCompleted() throws RemoteException { call(1, null); }

            public void onScanCanceled() throws RemoteException { call(2, null); }

            public void onScanError() throws RemoteException { call(3, null); }

            public void onScanUserIntervention(int percent, int count, int status) throws RemoteException { call(4, null, percent, count, status); }

            public void onScanFrequency(int channelFreq) throws RemoteException { call(5, null, channelFreq); }

            public void onScanPercentageProgress(int progress, int maxValue) throws RemoteException { call(6, null, progress, maxValue); }

            public void onChannelScanned(AtvChannelInfo info) throws RemoteException { call(7, info); }

            public void onChannelChanged() throws RemoteException { call(8, null); }

            public void onScanProgress(int progress, int maxValue) throws RemoteException { call(9, null, progress, maxValue); }

            private void call(int code, AtvChannelInfo info, int... args) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.fenmevik.tv.service.IAtvServiceObserver");
                    if (code == 7)
                    {
                        data.writeInt(info != null ? 1 : 0);
                        if (info != null) info.writeToParcel(data, 0);
                    }
                    for (int arg : args) data.writeInt(arg);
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
            attachInterface(this, "com.fenmevik.tv.service.IAtvServiceObserver");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static IAtvServiceObserver asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface iin = binder.queryLocalInterface("com.fenmevik.tv.service.IAtvServiceObserver");
            if ((iin != null) && (iin instanceof IAtvServiceObserver))
                return (IAtvServiceObserver)iin;
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == IBinder.INTERFACE_TRANSACTION)
            {
                reply.writeString("com.fenmevik.tv.service.IAtvServiceObserver");
                return true;
            }
            if (code < 1 || code > 9)
                return super.onTransact(code, data, reply, flags);
            data.enforceInterface("com.fenmevik.tv.service.IAtvServiceObserver");
            switch (code)
            {
            case 1:
                onScanCompleted();
                break;
            case 2:
                onScanCanceled();
                break;
            case 3:
                onScanError();
                break;
            case 4:
                onScanUserIntervention(data.readInt(), data.readInt(), data.readInt());
                break;
            case 5:
                onScanFrequency(data.readInt());
                break;
            case 6:
                onScanPercentageProgress(data.readInt(), data.readInt());
                break;
            case 7:
                onChannelScanned(data.readInt() != 0 ? AtvChannelInfo.CREATOR.createFromParcel(data) : null);
                break;
            case 8:
                onChannelChanged();
                break;
            case 9:
                onScanProgress(data.readInt(), data.readInt());
                break;
            }
            return true;
        }
    }
}
