package com.lenovo.leos.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the Lenovo pay service that LepayServiceConnectionUtil binds: each call names the
 * business, its parameters and the observer that gets the result.
 */
public interface ILepayService extends IInterface {
	void getBalance(String businessName, String param, ILepayRPCObserver observer) throws RemoteException;

	void reCharge(String businessName, String param, ILepayRPCObserver observer) throws RemoteException;

	void payment(String businessName, String param, ILepayRPCObserver observer) throws RemoteException;

	void queryOrderInfo(String businessName, String param, ILepayRPCObserver observer) throws RemoteException;

	abstract class Stub extends Binder implements ILepayService {
		private static final String DESCRIPTOR = "com.lenovo.leos.pay.ILepayService";

		public static ILepayService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof ILepayService ? (ILepayService) local : new Proxy(binder);
		}

		private static class Proxy implements ILepayService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			private void call(int code, String businessName, String param, ILepayRPCObserver observer)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(businessName);
					data.writeString(param);
					data.writeStrongBinder(observer != null ? observer.asBinder() : null);
					remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void getBalance(String businessName, String param, ILepayRPCObserver observer) throws RemoteException {
				call(FIRST_CALL_TRANSACTION, businessName, param, observer);
			}

			@Override
			public void reCharge(String businessName, String param, ILepayRPCObserver observer) throws RemoteException {
				call(FIRST_CALL_TRANSACTION + 1, businessName, param, observer);
			}

			@Override
			public void payment(String businessName, String param, ILepayRPCObserver observer) throws RemoteException {
				call(FIRST_CALL_TRANSACTION + 2, businessName, param, observer);
			}

			@Override
			public void queryOrderInfo(String businessName, String param, ILepayRPCObserver observer)
					throws RemoteException {
				call(FIRST_CALL_TRANSACTION + 3, businessName, param, observer);
			}
		}
	}
}
