/*
 * Defines a Binder interface for two notifications, each carrying a process id and one int
 * argument. Stub turns incoming transactions into calls on the abstract notifyRequired and
 * notifyFree methods, and Proxy turns those calls into transactions on a remote binder. Both sides
 * share the descriptor and the two transaction codes. Both also write or read the interface token,
 * then pid, then arg1, so that order must stay the same on each side.
 */
package com.fenmevik.camera;

import android.os.IBinder;

public interface ICallbackforNativeService extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.fenmevik.camera.ICallbackforNativeService
{
private static final java.lang.String DESCRIPTOR = "com.fenmevik.camera.ICallbackforNativeService";
/** Construct the stub at attach it to the interface. */
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
public android.os.IBinder asBinder()
{
return this;
}
public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
switch (code)
{
case INTERFACE_TRANSACTION:
{
reply.writeString(DESCRIPTOR);
return true;
}
// Reads the two ints in the order Proxy writes them: pid first, then arg1.
case TRANSACTION_notifyRequired:
{
// Throws if the caller's interface token does not match DESCRIPTOR, before any argument is read.
data.enforceInterface(DESCRIPTOR);
int _arg0;
_arg0 = data.readInt();
int _arg1;
_arg1 = data.readInt();
this.notifyRequired(_arg0,_arg1);
reply.writeNoException();
return true;
}
case TRANSACTION_notifyFree:
{
data.enforceInterface(DESCRIPTOR);
int _arg0;
_arg0 = data.readInt();
int _arg1;
_arg1 = data.readInt();
this.notifyFree(_arg0,_arg1);
reply.writeNoException();
return true;
}
}
// Any code not matched above falls through to Binder's default handling.
return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements com.fenmevik.camera.ICallbackforNativeService
{
private android.os.IBinder mRemote;
public android.os.IBinder asBinder()
{
return mRemote;
}
public void notifyRequired(int pid,int arg1) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeInt(pid);
_data.writeInt(arg1);
mRemote.transact(Stub.TRANSACTION_notifyRequired, _data, _reply, 0);
// Rethrows on this side an exception that the remote onTransact reported in the reply.
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
public void notifyFree(int pid,int arg1) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeInt(pid);
_data.writeInt(arg1);
mRemote.transact(Stub.TRANSACTION_notifyFree, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
}
/**
 * Both sides switch on these codes, so a change to either value must be made on the sender and the
 * receiver alike.
 */
static final int TRANSACTION_notifyRequired = IBinder.FIRST_CALL_TRANSACTION;
static final int TRANSACTION_notifyFree = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
public void notifyRequired(int pid,int arg1) throws android.os.RemoteException;
public void notifyFree(int pid,int arg1) throws android.os.RemoteException;
}
