/*
 * Defines a Binder interface through which a client asks a service for a login QR URL, requests a
 * verification code, logs in with a mobile code and releases the service. Each of the first three
 * calls passes an IQRLoginListener binder, so the service can later call back into the client
 * through that listener's own Proxy. Stub.asInterface returns either the local object or a Proxy.
 * The Proxy writes the token, then the listener binder, then any strings, and Stub.onTransact
 * reads them back in exactly that order. Only getLoginQRUrl returns data in its reply; the other
 * calls return an empty reply or an exception.
 */
package com.ralsadex.usercenter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceCallback extends IInterface {
  String getLoginQRUrl(IQRLoginListener iQRLoginListener) throws RemoteException;

  void getVerifyCode(IQRLoginListener iQRLoginListener, String jsonStr) throws RemoteException;

  void userLoginMobileCode(IQRLoginListener iQRLoginListener, String jsonStr, String timestamp, String hmac) throws RemoteException;

  void release() throws RemoteException;

  abstract class Stub extends Binder implements IServiceCallback {
    private static final String DESCRIPTOR = "com.ralsadex.usercenter.aidl.IServiceCallback";

    /**
     * These codes, together with TRANSACTION_getLoginQRUrl = 1, are the wire contract; the Proxy
     * and Stub of both processes must agree on every value.
     */
    static final int TRANSACTION_getVerifyCode = 2;
    static final int TRANSACTION_userLoginMobileCode = 3;
    static final int TRANSACTION_release = 4;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IServiceCallback interface,
     * generating a proxy if needed.
     */
    @SuppressWarnings("PMD.LooseCoupling")
    public static IServiceCallback asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      if ((iInterface != null) && (iInterface instanceof IServiceCallback)) {
        return (IServiceCallback) iInterface;
      }
      // A binder from another process, or one registered under a different descriptor, is wrapped
      // in a Proxy that forwards each call with transact.
      return new IServiceCallback.Stub.Proxy(iBinder);
    }

    static final int TRANSACTION_getLoginQRUrl = 1;

    public static boolean setDefaultImpl(IServiceCallback iServiceCallback) {
      if ((IServiceCallback.Stub.Proxy.sDefaultImpl == null) && (iServiceCallback != null)) {
        IServiceCallback.Stub.Proxy.sDefaultImpl = iServiceCallback;
        return true;
      }
      return false;
    }

    public IBinder asBinder() {
      return this;
    }

    public static IServiceCallback getDefaultImpl() {
      return IServiceCallback.Stub.Proxy.sDefaultImpl;
    }

    @Override
    @SuppressWarnings("PMD.LooseCoupling")
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_getLoginQRUrl: {
          data.enforceInterface(DESCRIPTOR);

          // The listener binder is wrapped again on this side, so calls the service makes on it
          // travel back to the client; a null binder gives a null listener.
          IQRLoginListener iQRLoginListener = IQRLoginListener.Stub.asInterface(data.readStrongBinder());

          String _result = getLoginQRUrl(iQRLoginListener);

          reply.writeNoException();

          // The result string follows writeNoException, and the Proxy reads the exception status
          // first and then the string, so the two writes must stay in this order.
          reply.writeString(_result);

          return true;
        }
        case TRANSACTION_getVerifyCode: {
          data.enforceInterface(DESCRIPTOR);

          IQRLoginListener iQRLoginListener = IQRLoginListener.Stub.asInterface(data.readStrongBinder());

          String jsonStr = data.readString();

          getVerifyCode(iQRLoginListener, jsonStr);

          reply.writeNoException();

          return true;
        }
        case TRANSACTION_userLoginMobileCode: {
          data.enforceInterface(DESCRIPTOR);

          // The reads follow the Proxy's write order: listener, jsonStr, timestamp, hmac. Swapping
          // two of the strings would silently pass, for example, the timestamp as the hmac.
          IQRLoginListener iQRLoginListener = IQRLoginListener.Stub.asInterface(data.readStrongBinder());

          String jsonStr = data.readString();

          String timestamp = data.readString();

          String hmac = data.readString();

          userLoginMobileCode(iQRLoginListener, jsonStr, timestamp, hmac);

          reply.writeNoException();

          return true;
        }
        case TRANSACTION_release: {
          data.enforceInterface(DESCRIPTOR);

          release();

          reply.writeNoException();

          return true;
        }
      }
      // Codes other than 1 to 4 and the interface query are passed to Binder, which returns false
      // for codes it does not know.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IServiceCallback {
      private IBinder mRemote;

      /**
       * Shared by all Proxy instances and set once through Stub.setDefaultImpl.
       */
      public static IServiceCallback sDefaultImpl;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public String getLoginQRUrl(IQRLoginListener iQRLoginListener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String _result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);

          // A null listener is sent as a null binder, which asInterface on the other side turns
          // back into null.
          data.writeStrongBinder((iQRLoginListener != null) ? iQRLoginListener.asBinder() : null);

          // When the remote does not handle this code and a default is set, that default's result
          // is returned in place of reading the reply.
          if ((!mRemote.transact(TRANSACTION_getLoginQRUrl, data, reply, 0)) && (getDefaultImpl() != null)) {
            return getDefaultImpl().getLoginQRUrl(iQRLoginListener);
          }

          // Any exception from the remote is rethrown here before the result is read, so _result
          // is only assigned after a successful call.
          reply.readException();

          _result = reply.readString();

        } finally {
          reply.recycle();
          data.recycle();
        }
        return _result;
      }

      @Override
      public void getVerifyCode(IQRLoginListener iQRLoginListener, String jsonStr) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);

          data.writeStrongBinder((iQRLoginListener != null) ? iQRLoginListener.asBinder() : null);

          data.writeString(jsonStr);

          if ((!mRemote.transact(TRANSACTION_getVerifyCode, data, reply, 0)) && (getDefaultImpl() != null)) {
            getDefaultImpl().getVerifyCode(iQRLoginListener, jsonStr);
            return;
          }

          reply.readException();

        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      @SuppressWarnings("PMD.LooseCoupling")
      public void userLoginMobileCode(IQRLoginListener iQRLoginListener, String jsonStr, String timestamp, String hmac) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);

          // The write order here must match the reads in the Stub's
          // TRANSACTION_userLoginMobileCode case.
          data.writeStrongBinder((iQRLoginListener != null) ? iQRLoginListener.asBinder() : null);

          data.writeString(jsonStr);

          data.writeString(timestamp);

          data.writeString(hmac);

          if ((!mRemote.transact(TRANSACTION_userLoginMobileCode, data, reply, 0)) && (getDefaultImpl() != null)) {
            getDefaultImpl().userLoginMobileCode(iQRLoginListener, jsonStr, timestamp, hmac);
            return;
          }

          reply.readException();

        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void release() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);

          // release carries only the interface token, so the remote Stub reads nothing after
          // enforceInterface.
          if ((!mRemote.transact(TRANSACTION_release, data, reply, 0)) && (getDefaultImpl() != null)) {
            getDefaultImpl().release();
            return;
          }

          reply.readException();

        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }
    }
  }

  /**
   * A no-op implementation for setDefaultImpl: the three void calls do nothing and asBinder has no
   * binder to return.
   */
  class Default implements IServiceCallback {

    @Override
    public String getLoginQRUrl(IQRLoginListener iQRLoginListener) throws RemoteException {
      // Callers of this fallback get null rather than a URL, so a caller that uses the result
      // needs to handle null.
      return null;
    }

    @Override
    public void getVerifyCode(IQRLoginListener iQRLoginListener, String jsonStr) throws RemoteException {
    }

    @Override
    public void userLoginMobileCode(IQRLoginListener iQRLoginListener, String jsonStr, String timestamp, String hmac) throws RemoteException {
    }

    @Override
    public void release() throws RemoteException {
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  }

}
