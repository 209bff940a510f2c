/*
 * Defines a Binder interface for picture settings: whether the feature is enabled or available,
 * the current and supported picture modes, auto mode, named parameters, and observers that receive
 * callbacks. Proxy packs each call into a Parcel and sends it with one of codes 1 to 8;
 * Stub.onTransact checks the token, unpacks the same fields in the same order and calls the
 * service's implementation. Observers cross as binders: the proxy writes the observer's binder and
 * the service side rebuilds it with IPictureServiceObserver.Stub.asInterface, through which the
 * service can later call back to the client.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPictureRemoteService extends IInterface
{
	abstract boolean setParameter(String parameter, boolean flag, boolean enable) throws RemoteException;

	abstract boolean isModeSupported(int mode) throws RemoteException;

	abstract int getPictureMode() throws RemoteException;

	abstract void unregisterObserver(IPictureServiceObserver observer) throws RemoteException;

	abstract void registerObserver(IPictureServiceObserver observer) throws RemoteException;

	abstract boolean setAutoMode(boolean enable) throws RemoteException;

	abstract boolean isAvailable() throws RemoteException;

	abstract boolean isEnabled() throws RemoteException;

	/**
	 * Base for the service side; onTransact maps each code to one interface method, so a subclass
	 * only supplies those methods.
	 */
	abstract class Stub extends Binder
	implements IPictureRemoteService
	{
		private static class Proxy implements IPictureRemoteService
		{
			/**
			 * Remote object every call is sent to; asBinder returns it so the proxy can itself be
			 * written into a Parcel.
			 */
			private IBinder binder;

			Proxy(IBinder binder)
			{
				this.binder = binder;
			}

			@Override
			public  boolean setParameter(String parameter, boolean enable, boolean sharpness) throws RemoteException
			{
			    // Both parcels return to the pool in the finally block, even when transact or
			    // readException throws.
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IPictureRemoteService");
			        // The string goes first, then the second and third arguments as 1 or 0, which
			        // is the order case 4 reads them; arguments (s, true, false) send s, 1, 0.
			        data.writeString(parameter);
			        data.writeInt(enable?1:0);
			        data.writeInt(sharpness?1:0);
			        this.binder.transact(4, data, reply, 0);
			        // Rethrows any exception the service wrote; the header precedes the result, so
			        // this must run before readInt.
			        reply.readException();
			        return (0 != reply.readInt());
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  boolean isModeSupported(int mode) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IPictureRemoteService");
			        data.writeInt(mode);
			        this.binder.transact(7, data, reply, 0);
			        reply.readException();
			        return (0 != reply.readInt());
			    }
			    finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  int getPictureMode() throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IPictureRemoteService");
			        this.binder.transact(8, data, reply, 0);
			        reply.readException();
			        return reply.readInt();
			    }
			    finally
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  void unregisterObserver(IPictureServiceObserver observer) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IPictureRemoteService");
			        // Sends the observer's binder or null; a null arrives through readStrongBinder
			        // and asInterface as null in unregisterObserver.
			        data.writeStrongBinder(observer != null ? observer.asBinder() : null);
			        this.binder.transact(6, data, reply, 0);
			        reply.readException();
			    }
			    finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  void registerObserver(IPictureServiceObserver observer) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IPictureRemoteService");
			        // For a local IPictureServiceObserver.Stub, asBinder returns the Stub itself,
			        // so the service receives a binder whose calls run back in this process.
			        data.writeStrongBinder(observer != null ? observer.asBinder() : null);
			        this.binder.transact(5, data, reply, 0);
			        reply.readException();
			    }
			    finally
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  boolean setAutoMode(boolean enable) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IPictureRemoteService");
			        data.writeInt(enable?1:0);
			        // Code 2 selects setAutoMode in onTransact; true is sent as 1.
			        this.binder.transact(2, data, reply, 0);
			        reply.readException();
			        return (0 != reply.readInt());
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  boolean isAvailable() throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IPictureRemoteService");
			        this.binder.transact(3, data, reply, 0);
			        reply.readException();
			        return (0 != reply.readInt());
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  boolean isEnabled() throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			       data.writeInterfaceToken("com.fenmevik.tv.service.IPictureRemoteService");
			       this.binder.transact(1, data, reply, 0);
			       reply.readException();
			       return (0 != reply.readInt());
			    } finally 
			    {
			        reply.recycle();
					data.recycle();
			    }
			}

			@Override
			public IBinder asBinder()
			{
				return this.binder;
			}
		}

		public Stub()
		{
			attachInterface(this, "com.fenmevik.tv.service.IPictureRemoteService");
		}

		/**
		 * Returns null for a null binder, the local object when the Stub lives in this process,
		 * and otherwise a new Proxy.
		 */
		public static IPictureRemoteService asInterface(IBinder binder)
		{
			if ((binder == null))
				return null;
			IInterface iin = binder.queryLocalInterface("com.fenmevik.tv.service.IPictureRemoteService");
			if ((iin != null) && (iin instanceof IPictureRemoteService))
				return (IPictureRemoteService)iin;
			return new Proxy(binder);

		}

		/**
		 * Every handled code returns inside the switch; unknown codes fall to Binder's default
		 * handling.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
			default:
			return super.onTransact(code, data, reply, flags);
			// A descriptor query is answered without checking a token.
			case IBinder.INTERFACE_TRANSACTION:
			reply.writeString("com.fenmevik.tv.service.IPictureRemoteService");
			return true;
			case 1:
			data.enforceInterface("com.fenmevik.tv.service.IPictureRemoteService");
			// The result goes out as 1 or 0, and the proxy reads any nonzero value as true.
			int enabled = isEnabled() ? 1 : 0;
			reply.writeNoException();
			reply.writeInt(enabled);
			return true;
			case 8:
			data.enforceInterface("com.fenmevik.tv.service.IPictureRemoteService");
			int mode = getPictureMode();
			reply.writeNoException();
			reply.writeInt(mode);
			return true;
			case 2:
			data.enforceInterface("com.fenmevik.tv.service.IPictureRemoteService");
			boolean autoSet = setAutoMode(0 != data.readInt());
			int autoResult = 0;
			if (autoSet)
			autoResult = 1;
			reply.writeNoException();
			reply.writeInt(autoResult);
			return true;
			case 3:
			data.enforceInterface("com.fenmevik.tv.service.IPictureRemoteService");
			boolean available = isAvailable();
			int availableResult = 0;
			if (available)
			availableResult = 1;
			reply.writeNoException();
			reply.writeInt(availableResult);
			return true;
			case 4:
			data.enforceInterface("com.fenmevik.tv.service.IPictureRemoteService");
			// Fields are read in the order the proxy wrote them: the string, then the second
			// argument's flag, then the third's.
			String parameter = data.readString();
			boolean flag;
			if (data.readInt() != 0)
			flag = true;
			else
			flag = false;
			boolean enable;
			if (data.readInt() != 0)
			enable = true;
			else
			enable = false;
			int parameterResult;
			if(setParameter(parameter, flag, enable))
			parameterResult = 1;
			else
			parameterResult = 0;
			reply.writeNoException();
			reply.writeInt(parameterResult);
			return true;
			case 5:
			data.enforceInterface("com.fenmevik.tv.service.IPictureRemoteService");
			// A null binder from the caller reaches registerObserver as null, since asInterface
			// returns null for it; otherwise the observer is a local object or a Proxy to the
			// caller.
			registerObserver(IPictureServiceObserver.Stub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
			case 6:
			data.enforceInterface("com.fenmevik.tv.service.IPictureRemoteService");
			unregisterObserver(IPictureServiceObserver.Stub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
			case 7:
			data.enforceInterface("com.fenmevik.tv.service.IPictureRemoteService");
			// Reads the mode written by the proxy and returns 1 when it is supported, else 0.
			boolean supported = isModeSupported(data.readInt());
			int supportedResult = 0;
			if (supported)
			supportedResult = 1;
			reply.writeNoException();
			reply.writeInt(supportedResult);
			return true;
			}
		}
	}
}
