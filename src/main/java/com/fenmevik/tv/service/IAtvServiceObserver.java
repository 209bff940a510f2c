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
        public Stub()
        {
            attachInterface(this, "com.fenmevik.tv.service.IAtvServiceObserver");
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
