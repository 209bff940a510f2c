package com.ralsadex.usercenter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The user-centre app's service (action com.ralsadex.usercenter.UserCenterService): it answers
 * through the IUserCenterListener that the caller added for its app id.
 */
public interface IUserCenterService extends IInterface {
    void addListener(IUserCenterListener listener, String appId) throws RemoteException;

    void getUserLoginStatus(String appId) throws RemoteException;

    void getUserDetailInfo(String appId) throws RemoteException;

    void autologin(String appId, String packageName) throws RemoteException;

    void getMemberExpires(String appId) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IUserCenterService {
        private static final String DESCRIPTOR = "com.ralsadex.usercenter.aidl.IUserCenterService";

        static final int TRANSACTION_addListener = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getUserLoginStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getUserDetailInfo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_autologin = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getMemberExpires = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IUserCenterService interface,
         * generating a proxy if needed.
         */
        public static IUserCenterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUserCenterService) {
                return (IUserCenterService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_addListener:
                    data.enforceInterface(DESCRIPTOR);
                    this.addListener(IUserCenterListener.Stub.asInterface(data.readStrongBinder()), data.readString());
                    break;
                case TRANSACTION_getUserLoginStatus:
                    data.enforceInterface(DESCRIPTOR);
                    this.getUserLoginStatus(data.readString());
                    break;
                case TRANSACTION_getUserDetailInfo:
                    data.enforceInterface(DESCRIPTOR);
                    this.getUserDetailInfo(data.readString());
                    break;
                case TRANSACTION_autologin:
                    data.enforceInterface(DESCRIPTOR);
                    this.autologin(data.readString(), data.readString());
                    break;
                case TRANSACTION_getMemberExpires:
                    data.enforceInterface(DESCRIPTOR);
                    this.getMemberExpires(data.readString());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IUserCenterService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            private void call(int code, IBinder binder, String... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (binder != null || code == TRANSACTION_addListener) {
                        data.writeStrongBinder(binder);
                    }
                    for (String arg : args) {
                        data.writeString(arg);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addListener(IUserCenterListener listener, String appId) throws RemoteException {
                call(TRANSACTION_addListener, listener != null ? listener.asBinder() : null, appId);
            }

            @Override
            public void getUserLoginStatus(String appId) throws RemoteException {
                call(TRANSACTION_getUserLoginStatus, null, appId);
            }

            @Override
            public void getUserDetailInfo(String appId) throws RemoteException {
                call(TRANSACTION_getUserDetailInfo, null, appId);
            }

            @Override
            public void autologin(String appId, String packageName) throws RemoteException {
                call(TRANSACTION_autologin, null, appId, packageName);
            }

            @Override
            public void getMemberExpires(String appId) throws RemoteException {
                call(TRANSACTION_getMemberExpires, null, appId);
            }
        }
    }
}
