package com.lenovo.leos.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the Lenovo pay service's pay call: the order's parameters and the observer that
 * gets the pay result.
 */
public interface IPayService extends IInterface {
	void pay(String paramString, IPayObserver observer) throws RemoteException;

	abstract class Stub extends Binder implements IPayService {
		private static final String DESCRIPTOR = "com.lenovo.leos.pay.IPayService";

		public static IPayService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IPayService ? (IPayService) local : new Proxy(binder);
		}

		private static class Proxy implements IPayService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void pay(String paramString, IPayObserver observer) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(paramString);
					data.writeStrongBinder(observer != null ? observer.asBinder() : null);
					remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
