/*
 * Carries login, user-detail, address, payment, membership and identifier events to a listener
 * that may live in another process, over Android Binder. The sending side holds a Proxy. Each
 * Proxy call writes an interface token and its arguments into a Parcel and sends it one-way under
 * a fixed transaction code. The receiving side extends Stub, whose onTransact checks the token,
 * reads the arguments back in the same order and invokes the matching method. asInterface picks
 * either the local object or a Proxy for a binder. When a transaction reports false, a
 * process-wide fallback registered through setDefaultImpl gets the same call, and Default gives
 * empty method bodies.
 */
package com.ralsadex.usercenter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method returns void, and each Proxy call is sent one-way, so no listener method hands a
 * value or an exception back to the sender.
 */
public interface IUserCenterListener extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IUserCenterListener {
        /**
         * Every Proxy call writes this token first, and enforceInterface checks it on receipt.
         * asInterface also uses it for the local lookup, and it answers INTERFACE_TRANSACTION. If
         * it differs between the two sides, every call is rejected.
         */
        private static final String DESCRIPTOR = "com.ralsadex.usercenter.aidl.IUserCenterListener";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in the same process return
            // this object, so asInterface can skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IUserCenterListener interface,
         * generating a proxy if needed.
         */
        public static IUserCenterListener asInterface(android.os.IBinder obj) {
            // A null binder gives null rather than a Proxy wrapping nothing, so callers must check
            // the result.
            if ((obj == null)) {
                return null;
            }
            // The lookup is non-null only when the binder belongs to this process and was attached
            // under this descriptor. In that case calls are plain Java calls that run on the
            // caller's thread, with no parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IUserCenterListener))) {
                return ((IUserCenterListener) iin);
            }
            // A new Proxy is built on every call, so two asInterface results for the same remote
            // binder are distinct objects even though they reach the same receiver.
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is itself the binder that is handed to other processes.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Each case handles one TRANSACTION_ code. A Parcel has no field names, so each case
            // must read exactly the types, in exactly the order, that the matching Proxy method
            // writes.
            switch (code) {
                // A descriptor query is answered without a token check, because the query carries
                // no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isUserLogin: {
                    // The leading token is checked before any argument is read. A mismatch makes
                    // enforceInterface throw SecurityException, so the listener method is not
                    // called.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // The boolean travels as an int: the Proxy writes 1 or 0, and any nonzero
                    // value reads as true here.
                    _arg0 = (0 != data.readInt());
                    this.isUserLogin(_arg0);
                    // Nothing is written to reply because the sender sent the call one-way and
                    // does not wait for an answer.
                    return true;
                }
                case TRANSACTION_userDetail: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // readString gives back null when the sender wrote null, so listener methods
                    // may receive null strings.
                    _arg0 = data.readString();
                    this.userDetail(_arg0);
                    return true;
                }
                case TRANSACTION_onGetAddressSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.onGetAddressSuccess(_arg0);
                    return true;
                }
                case TRANSACTION_onGetAddressFail: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.onGetAddressFail(_arg0);
                    return true;
                }
                case TRANSACTION_onEditAddressFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    // No-argument events carry only the token.
                    this.onEditAddressFinish();
                    return true;
                }
                case TRANSACTION_onLoginSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onLoginSuccess();
                    return true;
                }
                case TRANSACTION_onLoginFail: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onLoginFail();
                    return true;
                }
                case TRANSACTION_onAutoLoginSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.onAutoLoginSuccess(_arg0);
                    return true;
                }
                case TRANSACTION_onAutoLoginFail: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onAutoLoginFail();
                    return true;
                }
                case TRANSACTION_onLogoutSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onLogoutSuccess();
                    return true;
                }
                case TRANSACTION_onLogoutFail: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onLogoutFail();
                    return true;
                }
                case TRANSACTION_onPayQRCodeSuccess: {
                    // For onPayQRCodeSuccess("A", "B", "C"), the parcel holds the token, then "A",
                    // "B", "C". These are read into _arg0, _arg1 and _arg2 and passed on in that
                    // same order.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.onPayQRCodeSuccess(_arg0, _arg1, _arg2);
                    return true;
                }
                case TRANSACTION_onPayQRCodeFail: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.onPayQRCodeFail(_arg0, _arg1, _arg2);
                    return true;
                }
                case TRANSACTION_onPaySuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    // This is the only two-string event. Reading a third string here would consume
                    // data that the Proxy never wrote.
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onPaySuccess(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onPayFail: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.onPayFail(_arg0, _arg1, _arg2);
                    return true;
                }
                case TRANSACTION_onMemberExpires: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.onMemberExpires(_arg0);
                    return true;
                }
                case TRANSACTION_onTid: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.onTid(_arg0);
                    return true;
                }
            }
            // Unmatched codes go to Binder's own handling, which covers system codes and reports
            // false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sender-side implementation. Each method takes a pooled Parcel, writes the token and then
         * the arguments, transacts one-way with no reply parcel, and recycles the Parcel in
         * finally.
         */
        private static class Proxy implements IUserCenterListener {
            /**
             * The receiver's binder, set once in the constructor and used for every transaction.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this wrapper, so the binder can be passed
                // on or compared with the receiver's.
                return mRemote;
            }

            /**
             * Not part of the interface; it exposes the same token the Proxy writes.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void isUserLogin(boolean isLogin) throws RemoteException {
                // Parcel.obtain draws from a shared pool. The finally block returns the parcel on
                // every path, including when transact throws RemoteException.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 to match the stub's nonzero test.
                    _data.writeInt(isLogin ? 1 : 0);
                    // With FLAG_ONEWAY, transact does not wait for the receiver to run the method,
                    // so the reply argument is null. A false result means the transaction was not
                    // handled.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isUserLogin, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    // On a false result, the same call with the same arguments goes to the
                    // registered default listener. If none is registered, the event is dropped
                    // without notice.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().isUserLogin(isLogin);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void userDetail(String detail) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null detail is written as a null string and read back as null.
                    _data.writeString(detail);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_userDetail, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().userDetail(detail);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onGetAddressSuccess(String address) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One string follows the token, matching the single readString in the stub.
                    _data.writeString(address);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onGetAddressSuccess, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onGetAddressSuccess(address);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void onGetAddressFail(String error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The error text travels as-is; the stub passes it unchanged to
                    // onGetAddressFail.
                    _data.writeString(error);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onGetAddressFail, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onGetAddressFail(error);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onEditAddressFinish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written, because the event has no arguments.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onEditAddressFinish, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onEditAddressFinish();
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onLoginSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The login, auto-login and logout outcome events share this pattern and
                    // differ only in their transaction code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onLoginSuccess, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onLoginSuccess();
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onLoginFail() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onLoginFail, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onLoginFail();
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onAutoLoginSuccess(String userInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // userInfo is the only payload of this event and is written as one string.
                    _data.writeString(userInfo);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onAutoLoginSuccess, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onAutoLoginSuccess(userInfo);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onAutoLoginFail() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onAutoLoginFail, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onAutoLoginFail();
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onLogoutSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onLogoutSuccess, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onLogoutSuccess();
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onLogoutFail() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onLogoutFail, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onLogoutFail();
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onPayQRCodeSuccess(String orderId, String qrCode, String payType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order of these three writes is the order the stub reads them back.
                    _data.writeString(orderId);
                    _data.writeString(qrCode);
                    _data.writeString(payType);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPayQRCodeSuccess, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPayQRCodeSuccess(orderId, qrCode, payType);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onPayQRCodeFail(String orderId, String errorCode, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The three strings are read back in this same order and passed to
                    // onPayQRCodeFail.
                    _data.writeString(orderId);
                    _data.writeString(errorCode);
                    _data.writeString(errorMsg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPayQRCodeFail, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPayQRCodeFail(orderId, errorCode, errorMsg);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onPaySuccess(String orderId, String detail) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Two strings are written, matching the two reads in the stub's onPaySuccess
                    // case.
                    _data.writeString(orderId);
                    _data.writeString(detail);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPaySuccess, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPaySuccess(orderId, detail);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onPayFail(String orderId, String errorCode, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The layout matches onPayQRCodeFail, but the two events have separate
                    // transaction codes and so reach separate listener methods.
                    _data.writeString(orderId);
                    _data.writeString(errorCode);
                    _data.writeString(errorMsg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPayFail, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPayFail(orderId, errorCode, errorMsg);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onMemberExpires(String expires) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The expiry value is passed through as an opaque string and is not parsed on
                    // either side.
                    _data.writeString(expires);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onMemberExpires, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onMemberExpires(expires);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onTid(String tid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tid);
                    // onTid uses the highest code, FIRST_CALL_TRANSACTION + 16.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onTid, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onTid(tid);
                    }
                } finally {
                    _data.recycle();
                }

            }

            /**
             * Being static, one fallback serves every Proxy in the process. It stays null until
             * setDefaultImpl stores a listener.
             */
            public static IUserCenterListener sDefaultImpl;
        }

        /**
         * There are 17 codes, numbered upward from FIRST_CALL_TRANSACTION from +0 to +16. Both
         * sides must agree on every number, so inserting a method in the middle shifts every later
         * code, and a peer with the old numbering would dispatch calls to the wrong method.
         */
        static final int TRANSACTION_isUserLogin = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_userDetail = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onGetAddressSuccess = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onGetAddressFail = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onEditAddressFinish = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onLoginSuccess = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onLoginFail = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onAutoLoginSuccess = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_onAutoLoginFail = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_onLogoutSuccess = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_onLogoutFail = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_onPayQRCodeSuccess = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_onPayQRCodeFail = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_onPaySuccess = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_onPayFail = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_onMemberExpires = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_onTid = (IBinder.FIRST_CALL_TRANSACTION + 16);

        /**
         * Returns true only when this call stored impl. For example, setDefaultImpl(a) returns
         * true, then setDefaultImpl(b) returns false and a stays registered.
         */
        public static boolean setDefaultImpl(IUserCenterListener impl) {
            // Only the first non-null implementation is kept.
            if (Proxy.sDefaultImpl != null) {
                return false;
            }
            // A null argument leaves the slot empty, so a later non-null listener can still be
            // registered.
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IUserCenterListener getDefaultImpl() {
            // This may be null. Every Proxy method checks it before forwarding a failed call.
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation.
     */
    class Default implements IUserCenterListener {
        @Override
        public IBinder asBinder() {
            // Default has no binder of its own, so it fits as a local fallback for setDefaultImpl.
            return null;
        }

        @Override
        public void isUserLogin(boolean isLogin) throws RemoteException {
        }

        @Override
        public void onAutoLoginFail() throws RemoteException {
        }

        @Override
        public void onAutoLoginSuccess(String userInfo) throws RemoteException {
        }

        @Override
        public void onEditAddressFinish() throws RemoteException {
        }

        @Override
        public void onGetAddressFail(String error) throws RemoteException {
        }

        @Override
        public void onGetAddressSuccess(String address) throws RemoteException {
        }

        @Override
        public void onLoginFail() throws RemoteException {
        }

        @Override
        public void onLoginSuccess() throws RemoteException {
        }

        @Override
        public void onLogoutFail() throws RemoteException {
        }

        @Override
        public void onLogoutSuccess() throws RemoteException {
        }

        @Override
        public void onMemberExpires(String expires) throws RemoteException {
        }

        @Override
        public void onPayFail(String payId, String errorCode, String errorMsg) throws RemoteException {
        }

        @Override
        public void onPayQRCodeFail(String payId, String errorCode, String errorMsg) throws RemoteException {
        }

        @Override
        public void onPayQRCodeSuccess(String payId, String payUrl, String qrCodeUrl) throws RemoteException {
        }

        @Override
        public void onPaySuccess(String payId, String detail) throws RemoteException {
        }

        @Override
        public void onTid(String tid) throws RemoteException {
        }

        @Override
        public void userDetail(String detail) throws RemoteException {
        }
    }

    /**
     * The declaration order here does not set the transaction codes. onTid is declared first but
     * uses the last code, +16, as defined in Stub.
     */
    void onTid(String tid) throws RemoteException;

    /**
     * Carried as an int on the wire, with 1 for true and 0 for false.
     */
    void isUserLogin(boolean isLogin) throws RemoteException;

    /**
     * Carries a single string, which may be null.
     */
    void userDetail(String detail) throws RemoteException;

    void onGetAddressSuccess(String address) throws RemoteException;

    void onGetAddressFail(String error) throws RemoteException;

    void onEditAddressFinish() throws RemoteException;

    /**
     * 登录成功无返回值
     * @throws RemoteException
     */
    void onLoginSuccess() throws RemoteException;

    void onLoginFail() throws RemoteException;

    /**
     * userInfo is the only payload; the other login and logout outcomes carry none.
     */
    void onAutoLoginSuccess(String userInfo) throws RemoteException;

    void onAutoLoginFail() throws RemoteException;

    void onLogoutSuccess() throws RemoteException;

    void onLogoutFail() throws RemoteException;

    /**
     * The stub passes the three received strings to these parameters in the order they were read.
     */
    void onPayQRCodeSuccess(String payId, String payUrl, String qrCodeUrl) throws RemoteException;

    void onPayQRCodeFail(String payId, String errorCode, String errorMsg) throws RemoteException;

    /**
     * Two strings, in the order payId then detail.
     */
    void onPaySuccess(String payId, String detail) throws RemoteException;

    void onPayFail(String payId, String errorCode, String errorMsg) throws RemoteException;

    /**
     * Delivered one-way with a single string, like onTid and userDetail.
     */
    void onMemberExpires(String expires) throws RemoteException;

}
