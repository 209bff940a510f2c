/*
 * Sends two kinds of JSON string notification, a login success and a verification-code state,
 * between processes over Android Binder. A caller gets an IQRLoginListener from Stub.asInterface,
 * which hands back the local object when the binder lives in the same process and otherwise a
 * Proxy. The Proxy packs the descriptor token and the string into a Parcel and makes a blocking
 * transact call. Stub.onTransact on the receiving side checks the token, reads the string back in
 * the same order and dispatches to the matching method.
 */
package com.ralsadex.usercenter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IQRLoginListener extends IInterface {
  void loginSucess(String jsonStr) throws RemoteException;

  void getVerifyCodeState(String jsonStr) throws RemoteException;

  /**
   * Implementations extend this class; the transaction codes 1 and 2 must stay the same on both
   * sides or calls reach the wrong method.
   */
  abstract class Stub extends Binder implements IQRLoginListener {
    private static final String DESCRIPTOR = "com.ralsadex.usercenter.aidl.IQRLoginListener";

    static final int TRANSACTION_getVerifyCodeState = 2;

    /**
     * Cast an IBinder object into an IQRLoginListener interface,
     * generating a proxy if needed.
     */
    @SuppressWarnings("PMD.LooseCoupling")
    public static IQRLoginListener asInterface(IBinder iBinder) {

      if (iBinder == null) {
        return null;
      }
      // This only finds the object when the binder was created in this process, because the Stub
      // constructor registered it under the same descriptor.
      IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      if ((iInterface != null) && (iInterface instanceof IQRLoginListener)) {
        return (IQRLoginListener) iInterface;
      }
      return new IQRLoginListener.Stub.Proxy(iBinder);
    }

    /**
     * Registering the descriptor here is what lets queryLocalInterface return this object directly
     * instead of wrapping it in a Proxy.
     */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    static final int TRANSACTION_loginSucess = 1;

    /**
     * Only the first non-null implementation is kept; any later call, or a null argument, leaves
     * the stored one alone and returns false.
     */
    public static boolean setDefaultImpl(IQRLoginListener iQRLoginListener) {
      if ((IQRLoginListener.Stub.Proxy.sDefaultImpl == null) && (iQRLoginListener != null)) {
        IQRLoginListener.Stub.Proxy.sDefaultImpl = iQRLoginListener;
        return true;
      }
      return false;
    }

    public IBinder asBinder() {
      return this;
    }

    public static IQRLoginListener getDefaultImpl() {
      return IQRLoginListener.Stub.Proxy.sDefaultImpl;
    }

    @Override
    @SuppressWarnings("PMD.LooseCoupling")
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // Binder's built-in descriptor query is answered with the interface name so a remote side
        // can check what it is talking to.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_loginSucess: {
          // This throws if the sender wrote a different interface token, so a parcel meant for
          // another interface is not read as a JSON string.
          data.enforceInterface(DESCRIPTOR);

          String jsonStr = data.readString();

          loginSucess(jsonStr);

          reply.writeNoException();

          return true;
        }
        case TRANSACTION_getVerifyCodeState: {
          data.enforceInterface(DESCRIPTOR);

          String jsonStr = data.readString();

          getVerifyCodeState(jsonStr);

          reply.writeNoException();

          return true;
        }
      }
      // Unknown codes go to Binder, which handles the remaining system transactions and returns
      // false for the rest.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IQRLoginListener {
      private IBinder mRemote;

      /**
       * This is shared by every Proxy and is only used when transact returns false.
       */
      public static IQRLoginListener sDefaultImpl;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      @SuppressWarnings("PMD.LooseCoupling")
      public void loginSucess(String jsonStr) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);

          data.writeString(jsonStr);

          // Flags 0 make this a two-way call that waits for the reply; a false result means the
          // remote did not handle the code, and the call then goes to the default implementation
          // if one is set.
          if ((!mRemote.transact(TRANSACTION_loginSucess, data, reply, 0)) && (getDefaultImpl() != null)) {
            getDefaultImpl().loginSucess(jsonStr);
            return;
          }

          // Rethrows on this side any exception the remote wrote into the reply in place of
          // writeNoException.
          reply.readException();

        } finally {
          // The finally block returns both parcels to the pool on every path, including the early
          // return after the default implementation runs.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      @SuppressWarnings("PMD.LooseCoupling")
      public void getVerifyCodeState(String jsonStr) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);

          data.writeString(jsonStr);

          if ((!mRemote.transact(TRANSACTION_getVerifyCodeState, data, reply, 0)) && (getDefaultImpl() != null)) {
            getDefaultImpl().getVerifyCodeState(jsonStr);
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
   * Does nothing on both callbacks, so it suits setDefaultImpl when unhandled calls should be
   * ignored; asBinder returns null because it has no binder.
   */
  class Default implements IQRLoginListener {

    @Override
    public void loginSucess(String jsonStr) throws RemoteException {
    }

    @Override
    public void getVerifyCodeState(String jsonStr) throws RemoteException {
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  }

}
