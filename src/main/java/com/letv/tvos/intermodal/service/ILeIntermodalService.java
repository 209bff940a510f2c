/*
 * Declares the calls an app makes to the intermodal service in another process, plus the Binder
 * plumbing that carries them. Stub.asInterface turns an IBinder into an ILeIntermodalService,
 * either a local implementation or a Proxy. Each Proxy method writes the interface token and its
 * arguments into a Parcel, sends them under a fixed transaction code and reads back any exception
 * and return value. Stub.onTransact, on the serving side, checks the token, reads the arguments in
 * the same order, calls the abstract method and writes the reply. Nine of the twelve calls return
 * void; checkSystemAccountStatus, isLogin and getUserInfo return a value.
 */
package com.letv.tvos.intermodal.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.letv.tvos.intermodal.login.model.UserInfo;

/**
 * 功能：SDK服务相关接口
 */
public interface ILeIntermodalService extends IInterface {
    /**
     * 开启或关闭调试模式
     */
    void setDebug(boolean debug) throws RemoteException;

    /**
     * 初始化SDK相关配置
     *
     * @param appId   申请应用分配的appId
     * @param appKey  申请应用分配的appKey
     * @param channel 应用安装渠道
     */
    void init(String appId, String appKey, String channel, String pkgName) throws RemoteException;

    /**
     * 检测账号系统是否正常工作
     * @return true   工作正常支持发起账号登录
     *         false 工作异常暂不支持
     */
    boolean checkSystemAccountStatus() throws RemoteException;

    /**
     * 检测账号是否登录
     * @param pkgName 发起检测是否登录的应用pkgName
     */
    void checkLoginStatus(String pkgName) throws RemoteException;

    /**
     * 获取登录状态
     * @param pkgName 发起检测是否登录的应用pkgName
     * @return true  登录
     *         false 未登录
     */
    boolean isLogin(String pkgName) throws RemoteException;

    /**
     * 获取用户信息
     * @param pkgName 发起检测是否登录的应用pkgName
     * @return 用户信息实体对象
     */
    UserInfo getUserInfo(String pkgName) throws RemoteException;

    /**
     * 登录账号
     * @param pkgName 发起登录的应用pkgName
     */
    void login(String pkgName) throws RemoteException;

    /**
     * 支付
     * @param productlineId         产品线id
     * @param productName           产品名称
     * @param productDescription    产品描述
     * @param productId             产品id
     * @param orderNo               订单号
     * @param productPrice          产品价格（单位：分）
     * @param pkgName               发起支付的应用pkgName
     */
    void pay(String productlineId, String productName, String productDescription, String productId, String orderNo, int productPrice, String pkgName) throws RemoteException;
    /**
     * 获取会员状态
     */
    void getLeVipStatus(String pkgName) throws RemoteException;
    /**
     * 获取支付状态
     */
    void getLePaidStatus(String pkgName) throws RemoteException;

    /**
     * 获取测试用户是否购买应用
     */
    void obtainLePaidStatus(String pkgName, String productId) throws RemoteException;
    /**
     * 创建自动续费订单
     * @param productlineId         产品线id
     * @param productId             产品id
     * @param productName           商品名称
     * @param orderNo               订单号
     * @param orderDescription      订单描述
     * @param productPrice          产品价格（单位：分）
     * @param firstPrice            商品手工价
     * @param preTryUsePeriod       试用时长
     * @param preTryUseDate         首次试用月数
     * @param continuePeriod        续费时长
     * @param continueDate          每期多少月
     */
    void autoRenewal(String productlineId, String productId, String productName, String orderNo, String orderDescription, int productPrice, int firstPrice, int preTryUsePeriod, int preTryUseDate, String continuePeriod, String continueDate) throws RemoteException;


    /**
     * Server-side base: a subclass implements the twelve methods, and onTransact decodes incoming
     * Binder transactions into calls on them. It also holds the client-side Proxy and the shared
     * transaction codes. Both sides must agree on these codes.
     */
    abstract class Stub extends Binder implements ILeIntermodalService {

        /**
         * This token is written at the start of every request and checked on receipt. It is also
         * the key asInterface passes to queryLocalInterface. Both ends must use the same string,
         * or every call fails the enforceInterface check.
         */
        static final String DESCRIPTOR = "com.letv.tvos.intermodal.service.ILeIntermodalService";

        /**
         * Converts a raw binder from a service connection into this interface. A binder that
         * reports a local ILeIntermodalService is used directly, avoiding marshalling. Any other
         * binder is wrapped in a Proxy that sends each call through transact.
         */
        public static ILeIntermodalService asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before use.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder lives in this process and
            // is registered under DESCRIPTOR. A remote binder gives null here.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ILeIntermodalService) {
                return (ILeIntermodalService) iin;
            }
            // A new Proxy is created on each call, since this method keeps no cache.
            return new Stub.Proxy(obj);
        }

        /**
         * Dispatches one incoming transaction. Each case must read the arguments in the same order
         * and with the same types the matching Proxy method writes them. It must also write the
         * reply in the order the Proxy reads it. Returns true when the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            // Binder's interface query is answered with the descriptor alone, with no token check,
            // so a client can learn what this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            // This stays true for every known code and is replaced only by the result of Binder's
            // default handling.
            boolean isTransact = true;

            switch (code) {
                case TRANSACTION_setDebug:
                    // Throws SecurityException if the request does not start with DESCRIPTOR. This
                    // rejects parcels written for some other interface before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    // The Proxy sends the boolean as 1 or 0, and any nonzero int is taken as true.
                    boolean debug = data.readInt() != 0;
                    setDebug(debug);
                    // The no-exception marker must come first. The Proxy's readException consumes
                    // it before reading any return value.
                    reply.writeNoException();
                    break;
                case TRANSACTION_init:
                    data.enforceInterface(DESCRIPTOR);
                    // The four strings come in the order init declares them: appId, appKey,
                    // channel, pkgName.
                    String appId = data.readString();
                    String appKey = data.readString();
                    String channel = data.readString();
                    String pkgName = data.readString();
                    init(appId, appKey, channel, pkgName);
                    reply.writeNoException();
                    break;
                case TRANSACTION_checkSystemAccountStatus:
                    data.enforceInterface(DESCRIPTOR);
                    boolean status = checkSystemAccountStatus();
                    reply.writeNoException();
                    // Booleans in replies are also sent as 1 or 0 after the exception marker.
                    reply.writeInt(status ? 1 : 0);
                    break;
                case TRANSACTION_checkLoginStatus:
                    data.enforceInterface(DESCRIPTOR);
                    String pkg = data.readString();
                    checkLoginStatus(pkg);
                    reply.writeNoException();
                    break;
                case TRANSACTION_isLogin:
                    data.enforceInterface(DESCRIPTOR);
                    boolean login = isLogin(data.readString());
                    reply.writeNoException();
                    reply.writeInt(login ? 1 : 0);
                    break;
                case TRANSACTION_getUserInfo:
                    data.enforceInterface(DESCRIPTOR);
                    UserInfo userInfo = getUserInfo(data.readString());
                    reply.writeNoException();
                    // A null result is encoded as a single 0. Otherwise a 1 is written, followed
                    // by the seven UserInfo strings, and the Proxy checks this flag before calling
                    // CREATOR.
                    if (userInfo != null) {
                        reply.writeInt(1);
                        // UserInfo.writeToParcel ignores its flags argument, so this flag does not
                        // change what is written.
                        userInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                case TRANSACTION_login:
                    data.enforceInterface(DESCRIPTOR);
                    String loginName = data.readString();
                    login(loginName);
                    reply.writeNoException();
                    break;
                case TRANSACTION_pay:
                    data.enforceInterface(DESCRIPTOR);
                    String productlineId = data.readString();
                    String productName = data.readString();
                    String productDescription = data.readString();
                    String productId = data.readString();
                    String orderNo = data.readString();
                    // The price is the only int in the pay request. It sits between orderNo and
                    // pkgName, matching the Proxy's write order.
                    int productPrice = data.readInt();
                    String pkgNames = data.readString();
                    pay(productlineId, productName, productDescription, productId, orderNo, productPrice, pkgNames);
                    reply.writeNoException();
                    break;
                case TRANSACTION_getLeVipStatus:
                    data.enforceInterface(DESCRIPTOR);
                    String pkn = data.readString();
                    getLeVipStatus(pkn);
                    reply.writeNoException();
                    break;
                case TRANSACTION_getLePaidStatus:
                    data.enforceInterface(DESCRIPTOR);
                    String pknPaid = data.readString();
                    getLePaidStatus(pknPaid);
                    reply.writeNoException();
                    break;
                case TRANSACTION_obtainLePaidStatus:
                    data.enforceInterface(DESCRIPTOR);
                    String pknPaid1 = data.readString();
                    String productIds = data.readString();
                    obtainLePaidStatus(pknPaid1, productIds);
                    reply.writeNoException();
                    break;
                case TRANSACTION_autoRenewal:
                    data.enforceInterface(DESCRIPTOR);
                    // The eleven values are read as five strings, four ints, then two strings. Any
                    // change to this sequence must be matched in Proxy.autoRenewal.
                    String productlineIds = data.readString();
                    String productIdrl = data.readString();
                    String productNameName = data.readString();
                    String orderNors = data.readString();
                    String orderDescription = data.readString();
                    int productPricenum = data.readInt();
                    int firstPrice = data.readInt();
                    int preTryUsePeriod = data.readInt();
                    int preTryUseDate = data.readInt();
                    String continuePeriod = data.readString();
                    String continueDate = data.readString();
                    autoRenewal(productlineIds, productIdrl, productNameName, orderNors, orderDescription, productPricenum, firstPrice, preTryUsePeriod, preTryUseDate, continuePeriod, continueDate);
                    reply.writeNoException();
                    break;
                default:
                    // Unknown codes go to Binder's default handling, and its result becomes this
                    // method's return value.
                    isTransact = super.onTransact(code, data, reply, flags);
            }

            return isTransact;
        }

        static final class Proxy implements ILeIntermodalService {
            /**
             * The remote binder that every call is sent through, also returned by asBinder.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setDebug(boolean debug) throws RemoteException {
                // Parcels come from a pool. Both are recycled in the finally block so they return
                // to the pool even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first, because Stub.onTransact calls enforceInterface before
                    // reading anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(debug ? 1 : 0);
                    // Flags 0 makes this a two-way call. The thread blocks until the service
                    // writes its reply, so these methods should not be called where blocking is a
                    // problem.
                    remote.transact(TRANSACTION_setDebug, data, reply, 0);
                    // Rethrows, in this process, an exception the service recorded in the reply.
                    // It also consumes the no-exception marker that precedes any return value.
                    reply.readException();
                } finally {
                    // Recycled in reverse order of obtain. Neither parcel may be used after this
                    // point.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void init(String appId, String appKey, String channel, String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(appKey);
                    data.writeString(channel);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_init, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean checkSystemAccountStatus() throws RemoteException {
                // Stays false if reading fails before the reply arrives, though the exception
                // still propagates to the caller.
                boolean status = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_checkSystemAccountStatus, data, reply, 0);
                    reply.readException();
                    // Reads the 1 or 0 the Stub writes after the exception marker.
                    status = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return status;
            }

            @Override
            public void checkLoginStatus(String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_checkLoginStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isLogin(String pkgName) throws RemoteException {
                boolean isLogin = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_isLogin, data, reply, 0);
                    reply.readException();
                    isLogin = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return isLogin;
            }

            @Override
            public UserInfo getUserInfo(String pkgName) throws RemoteException {
                UserInfo userInfo = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_getUserInfo, data, reply, 0);
                    reply.readException();
                    // Reads the presence flag first. A 0 means the service returned null; a 1
                    // means the seven UserInfo strings follow and CREATOR rebuilds the object.
                    userInfo = 0 != reply.readInt() ? UserInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return userInfo;
            }

            @Override
            public void login(String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_login, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pay(String productlineId, String productName, String productDescription, String productId, String orderNo, int productPrice, String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(productlineId);
                    data.writeString(productName);
                    data.writeString(productDescription);
                    data.writeString(productId);
                    data.writeString(orderNo);
                    // The price is the sixth value, written as an int between orderNo and pkgName,
                    // as the Stub reads it.
                    data.writeInt(productPrice);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_pay, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getLeVipStatus(String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_getLeVipStatus, data, reply, 0);
                    reply.readException();

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getLePaidStatus(String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_getLePaidStatus, data, reply, 0);
                    reply.readException();

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void obtainLePaidStatus(String pkgName, String productId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    data.writeString(productId);
                    remote.transact(TRANSACTION_obtainLePaidStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void autoRenewal(String productlineId, String productId, String productName, String orderNo, String orderDescription, int productPrice, int firstPrice, int preTryUsePeriod, int preTryUseDate, String continuePeriod, String continueDate) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The write order here (five strings, four ints, two strings) is what the
                    // Stub's autoRenewal case reads back. Both must change together.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(productlineId);
                    data.writeString(productId);
                    data.writeString(productName);
                    data.writeString(orderNo);
                    data.writeString(orderDescription);
                    data.writeInt(productPrice);
                    data.writeInt(firstPrice);
                    data.writeInt(preTryUsePeriod);
                    data.writeInt(preTryUseDate);
                    data.writeString(continuePeriod);
                    data.writeString(continueDate);
                    remote.transact(TRANSACTION_autoRenewal, data, reply, 0);
                    reply.readException();

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }


        /**
         * Each method has a fixed code, counted up from FIRST_CALL_TRANSACTION in declaration
         * order. For example, autoRenewal is FIRST_CALL_TRANSACTION + 11, the twelfth call. A
         * Proxy and a Stub built with different numbering would run the wrong method.
         */
        static final int TRANSACTION_setDebug = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_checkSystemAccountStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_checkLoginStatus = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isLogin = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getUserInfo = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_pay = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getLeVipStatus = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getLePaidStatus = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_obtainLePaidStatus = IBinder.FIRST_CALL_TRANSACTION + 10;
        /**
         * The highest code in use. A new call would take FIRST_CALL_TRANSACTION + 12 rather than
         * reusing an existing value.
         */
        static final int TRANSACTION_autoRenewal = IBinder.FIRST_CALL_TRANSACTION + 11;
    }
}
