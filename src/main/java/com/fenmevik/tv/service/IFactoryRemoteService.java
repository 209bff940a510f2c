/*
 * Defines a Binder interface for factory-setting operations, with Stub as the service side that
 * receives calls and Proxy as the client side that sends them. Each proxy method writes the
 * interface token and its arguments into a Parcel, calls transact with a fixed code, then reads an
 * exception header and the result. onTransact on the service side checks the token, reads the
 * arguments in the same order, calls the real method and writes the header and the result. Codes 1
 * to 12 tie each method to its case in onTransact, so both sides must keep the same numbers and
 * argument order. Booleans travel as ints, 1 for true and 0 for false, and any nonzero int is read
 * back as true.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFactoryRemoteService extends IInterface
{
	abstract String[] getFactoryItemNames() throws RemoteException;

	abstract void masterClear() throws RemoteException;

	abstract int setFactoryValues(int id, int index, int[] values) throws RemoteException;

	abstract int[] getFactoryTable(int id, int value) throws RemoteException;

	abstract int setFactoryOption(int index, boolean value) throws RemoteException;

	abstract int getFactoryValue(int index) throws RemoteException;

	abstract int writeFactoryTable(int[] factoryTable) throws RemoteException;

	abstract boolean setFactoryMode(boolean enable) throws RemoteException;

	abstract boolean checkFactoryItem(int index, int value) throws RemoteException;

	abstract int getFactoryStatus(int status) throws RemoteException;

	abstract int adjustFactoryValue(int index, boolean add) throws RemoteException;

	abstract boolean checkFactoryRange(int index, int value) throws RemoteException;

	/**
	 * Base for the service side: a subclass supplies the interface methods, and the Binder hands
	 * every incoming transaction to onTransact, which unpacks it and calls them.
	 */
	abstract class Stub extends Binder implements IFactoryRemoteService
	{
		/**
		 * Client side of the interface: it turns each call into a blocking transaction on a remote
		 * binder and holds no state beyond that binder.
		 */
		private static class Proxy implements IFactoryRemoteService
		{
			/**
			 * Object every call is sent to; asBinder also returns it, so the proxy can be written
			 * into a Parcel as the same remote object.
			 */
			private IBinder binder;

			Proxy(IBinder binder)
			{
			    this.binder = binder;
			}

			@Override
			public  int getFactoryStatus(int index) throws RemoteException
			{
			    // Both parcels come from a shared pool and go back to it in the finally block,
			    // even when transact or readException throws.
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        // The token lets enforceInterface on the service side reject a parcel meant
			        // for another interface, so it must be written before any argument.
			        data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
			        data.writeInt(index);
			        // Code 12 selects the getFactoryStatus case in onTransact; flags 0 makes the
			        // call wait until the reply is filled.
			        this.binder.transact(12, data, reply, 0);
			        // Rethrows any exception the service wrote into the reply; it must come before
			        // readInt because the exception header is the first thing in the reply.
			        reply.readException();
			        return reply.readInt();
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  boolean checkFactoryRange(int index, int num) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
			        data.writeInt(index);
			        data.writeInt(num);
			        this.binder.transact(11, data, reply, 0);
			        reply.readException();
			        // The service writes 1 or 0 here, so 1 becomes true; any other nonzero value
			        // would also read as true.
			        return 0 != reply.readInt();
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  int getFactoryValue(int index) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
			        data.writeInt(index);
			        this.binder.transact(10, data, reply, 0);
			        reply.readException();
			        return reply.readInt();
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  boolean checkFactoryItem(int index, int value) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
			        data.writeInt(index);
			        data.writeInt(value);
			        this.binder.transact(9, data, reply, 0);
			        reply.readException();
			        return 0 != reply.readInt();
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  String[] getFactoryItemNames() throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
			        this.binder.transact(8, data, reply, 0);
			        reply.readException();
			        // The array arrives with its length ahead of its elements, and a null array
			        // written by the service comes back as null.
			        return reply.createStringArray();
			    }finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  boolean setFactoryMode(boolean enable) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
			        // setFactoryMode(true) sends 1, and case 7 reads it back as 0 != 1, which is
			        // true.
			        data.writeInt(enable?1:0);
			        this.binder.transact(7, data, reply, 0);
			        reply.readException();
			        return 0 != reply.readInt();
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  int[] getFactoryTable(int id, int value) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
			        data.writeInt(id);
			        data.writeInt(value);
			        this.binder.transact(6, data, reply, 0);
			        reply.readException();
			        return reply.createIntArray();
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  int setFactoryValues(int id, int index, int[] values) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
			        // The order id, index, then array must match the separate reads in case 5 of
			        // onTransact.
			        data.writeInt(id);
			        data.writeInt(index);
			        data.writeIntArray(values);
			        this.binder.transact(5, data, reply, 0);
			        reply.readException();
			        return reply.readInt();
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  int writeFactoryTable(int[] factorytable) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
			        // A null table is written as a length of -1, so createIntArray in case 4 gives
			        // the service null.
			        data.writeIntArray(factorytable);
			        this.binder.transact(4, data, reply, 0);
			        reply.readException();
			        return reply.readInt();
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  int setFactoryOption(int id, boolean value) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
			        data.writeInt(id);
			        data.writeInt(value ?1:0);
			        this.binder.transact(3, data, reply, 0);
			        reply.readException();
			        return reply.readInt();
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  int adjustFactoryValue(int index, boolean add) throws RemoteException
			{
			    Parcel data = Parcel.obtain();
			    Parcel reply = Parcel.obtain();
			    try 
			    {
			        data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
			        data.writeInt(index);
			        data.writeInt(add?1:0);
			        this.binder.transact(2, data, reply, 0);
			        reply.readException();
			        return reply.readInt();
			    } finally 
			    {
			        reply.recycle();
			        data.recycle();
			    }
			}

			@Override
			public  void masterClear() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try 
				{
					data.writeInterfaceToken("com.fenmevik.tv.service.IFactoryRemoteService");
					// No result follows the exception header, so the reply is only checked for an
					// exception.
					this.binder.transact(1, data, reply, 0);
					reply.readException();
				} finally 
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public  IBinder asBinder()
			{
			    return this.binder;
			}
		}
		/**
		 * Registers this object as the local implementation of the descriptor, which is how
		 * asInterface finds it when caller and service share a process.
		 */
		public Stub()
		{
			attachInterface(this, "com.fenmevik.tv.service.IFactoryRemoteService");
		}

		/**
		 * Returns null for a null binder, the object itself when the binder is a Stub in this
		 * process, and otherwise a new Proxy that sends each call across the process boundary.
		 */
		public static IFactoryRemoteService asInterface(IBinder binder)
		{
			if ((binder == null))
				return null;
			IInterface iin = binder.queryLocalInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			// The instanceof check keeps an object registered under the same descriptor but of
			// another type from being cast.
			if ((iin != null) && (iin instanceof IFactoryRemoteService))
				return (IFactoryRemoteService)iin;
			return new  Proxy(binder);

		}

		/**
		 * Runs for each incoming call and returns true once the code is handled; codes it does not
		 * know go to Binder's default handling.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
		throws RemoteException
		{
			switch (code)
			{
			    default:
			        return super.onTransact(code, data, reply, flags);
			    // Answers a descriptor query with the interface name, without checking a token.
			    case IBinder.INTERFACE_TRANSACTION:
			        reply.writeString("com.fenmevik.tv.service.IFactoryRemoteService");
			        return true;
			    case 1:
			        // Throws when the caller's token does not match, before any argument is read.
			        data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			        masterClear();
			        reply.writeNoException();
			        return true;
			    case 12:
			        data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			        int status = getFactoryStatus(data.readInt());
			        reply.writeNoException();
			        reply.writeInt(status);
			        return true;
			    case 2:
			        data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			        // Arguments are evaluated left to right, so index is read first and the add
			        // flag second, as the proxy wrote them.
			        int adjustResult = adjustFactoryValue(data.readInt(), 0 != data.readInt());
			        reply.writeNoException();
			        reply.writeInt(adjustResult);
			        return true;
			    case 10:
			        data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			        int value = getFactoryValue(data.readInt());
			        reply.writeNoException();
			        reply.writeInt(value);
			        return true;
			    case 3:
			        data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			        int optionResult = setFactoryOption(data.readInt(), 0 != data.readInt());
			        reply.writeNoException();
			        reply.writeInt(optionResult);
			        return true;
			    case 4:
			        data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			        int writeResult = writeFactoryTable(data.createIntArray());
			        reply.writeNoException();
			        reply.writeInt(writeResult);
			        return true;
			    case 5:
			        data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			        // Reading into locals keeps the order id, index, array the same as the proxy's
			        // writes.
			        int id = data.readInt();
			        int index = data.readInt();
			        int setResult = setFactoryValues(id, index, data.createIntArray());
			        reply.writeNoException();
			        reply.writeInt(setResult);
			        return true;
			    case 6:
			        data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			        // The first readInt is id and the second is value, because Java evaluates
			        // arguments left to right.
			        int[] table = getFactoryTable(data.readInt(), data.readInt());
			        reply.writeNoException();
			        reply.writeIntArray(table);
			        return true;
			    case 7:
			        data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			        boolean modeSet = setFactoryMode(0 != data.readInt());
			        // The boolean is sent as 1 or 0, which the proxy turns back into true or
			        // false.
			        int modeResult = 0;
			        if (modeSet)
			            modeResult = 1;
			        reply.writeNoException();
			        reply.writeInt(modeResult);
			        return true;
			    case 8:
			        data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			        String[] names = getFactoryItemNames();
			        reply.writeNoException();
			        reply.writeStringArray(names);
			        return true;
			    case 9:
			        data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			        boolean itemValid = checkFactoryItem(data.readInt(), data.readInt());
			        int itemResult = 0;
			        if (itemValid)
			            itemResult = 1;
			        reply.writeNoException();
			        reply.writeInt(itemResult);
			        return true;
			    // This empty case has no break, so code 11 leaves the switch and is handled after
			    // it, while every other case returns inside the switch.
			    case 11:
			    }
			    // only code 11 reaches this point
			    data.enforceInterface("com.fenmevik.tv.service.IFactoryRemoteService");
			    // Reads index then value, matching the proxy's checkFactoryRange writes.
			    boolean inRange = checkFactoryRange(data.readInt(), data.readInt());
			    int rangeResult = 0;
			    if (inRange)
			        rangeResult = 1;
			    reply.writeNoException();
			    reply.writeInt(rangeResult);
			    return true;
		}
	}
}
