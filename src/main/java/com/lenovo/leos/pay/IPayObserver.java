package com.lenovo.leos.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback that the Lenovo pay service calls with the pay result (implemented by the paying
 * app, called from the service's process).
 */
public interface IPayObserver extends IInterface {
	void payResult(String result) throws RemoteException;

	abstract class Stub extends Binder implements IPayObserver {
		private static final String DESCRIPTOR = "com.lenovo.leos.pay.IPayObserver";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code != FIRST_CALL_TRANSACTION) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			payResult(data.readString());
			reply.writeNoException();
			return true;
		}
	}
}
