package com.lenovo.leos.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback that the Lenovo pay service calls with a business's result (implemented here, called
 * from the service's process).
 */
public interface ILepayRPCObserver extends IInterface {
	void getResult(String business_Name, String key_Object, String resultString) throws RemoteException;

	abstract class Stub extends Binder implements ILepayRPCObserver {
		private static final String DESCRIPTOR = "com.lenovo.leos.pay.ILepayRPCObserver";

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
			getResult(data.readString(), data.readString(), data.readString());
			reply.writeNoException();
			return true;
		}
	}
}
