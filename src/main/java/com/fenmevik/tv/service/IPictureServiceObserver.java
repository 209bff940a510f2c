/*
 * Defines a callback interface through which a service reports a screenshot-capture status int to
 * a registered client. The call is one-way: Proxy sends the int with FLAG_ONEWAY and does not wait
 * for the client, and Stub.onTransact reads the int and invokes the client's implementation
 * without writing a reply.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPictureServiceObserver extends IInterface
{
  abstract void onCaptureScreenShotStatusChanged(int value)
    throws RemoteException;

  abstract class Stub extends Binder     
    implements IPictureServiceObserver
  {
	private static class Proxy
      	implements IPictureServiceObserver
    {
      	private IBinder binder;

      	Proxy(IBinder binder)
      	{
     	    this.binder = binder;
      	}

      	@Override
      	public IBinder asBinder()
      	{
          	return this.binder;
      	}

      	@Override
      	public void onCaptureScreenShotStatusChanged(int i) throws RemoteException
      	{
          	// Only a request parcel is needed, because a one-way call has no reply to read.
          	Parcel data = Parcel.obtain();
          	try
          	{
       	    	data.writeInterfaceToken("com.fenmevik.tv.service.IPictureServiceObserver");
       	    	// The int must follow the token, as case 1 reads it right after enforceInterface.
       	    	data.writeInt(i);
       	    	// one-way call, no reply expected
       	    	this.binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
          	}
          	finally
          	{
          	    data.recycle();
          	}
      	}
    }

    public Stub()
    {
        attachInterface(this, "com.fenmevik.tv.service.IPictureServiceObserver");
    }

    @Override
    public IBinder asBinder()
    {
    	// The Stub is itself the binder, so passing it to registerObserver sends this object.
    	return this;
    }

    /**
     * Returns null for null, the local Stub when in the same process, or a Proxy that posts
     * one-way calls.
     */
    public static IPictureServiceObserver asInterface(IBinder binder)
    {
        if (binder == null)
        	return null;
        IInterface iin = binder.queryLocalInterface("com.fenmevik.tv.service.IPictureServiceObserver");
        if ((iin != null) && (iin instanceof IPictureServiceObserver))
        	return (IPictureServiceObserver)iin;
        return new Proxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
		switch (code)
        {
        default:
        	return super.onTransact(code, data, reply, flags);
        
        case IBinder.INTERFACE_TRANSACTION:
        	reply.writeString("com.fenmevik.tv.service.IPictureServiceObserver");
        	return true;
         
        case 1:
	        data.enforceInterface("com.fenmevik.tv.service.IPictureServiceObserver");
	        // Nothing is written to the reply: a one-way caller never reads one, and an exception
	        // thrown here does not reach the caller.
	        onCaptureScreenShotStatusChanged(data.readInt());
        	return true;
        }
    }
  }
}
