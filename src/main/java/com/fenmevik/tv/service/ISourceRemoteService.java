/*
 * Carries a set of source, signal, picture, rectangle, mode and observer calls between processes
 * over Binder. A client passes an IBinder to Stub.asInterface. If the service object lives in the
 * same process, the client gets that object itself. Otherwise it gets a Proxy, which packs each
 * call into a Parcel, sends it under a fixed transaction number, and unpacks the reply. On the
 * service side, Stub.onTransact matches the same number, reads the arguments in the same order,
 * calls the concrete implementation, and writes an exception header followed by the result. The
 * Proxy and onTransact share only the descriptor string, the transaction numbers and the wire
 * layout of each type, so all three must change together.
 */
package com.fenmevik.tv.service;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.fenmevik.tv.common.VideoInfo;

/**
 * Every method declares RemoteException because, through the Proxy, any call can fail in transport
 * or carry back an exception raised by the service. A same-process caller that received the Stub
 * itself calls the implementation directly, with no parceling.
 */
public interface ISourceRemoteService extends IInterface {

    /**
     * Getting the count and getting the list are separate transactions (codes 2 and 7). Nothing in
     * this file ties them together, so the two answers come from two separate calls to the
     * implementation.
     */
    int getSourceCount() throws RemoteException;
    int[] getSourceList() throws RemoteException;
    /**
     * Every srcIndex parameter travels as a plain int. Neither the Proxy nor onTransact checks its
     * range, so out-of-range handling is left to the implementation.
     */
    int getSourceType(int srcIndex) throws RemoteException;
    int getSourcePort(int srcIndex) throws RemoteException;
    int getSourceSignal(int srcIndex) throws RemoteException;
    int getSourceParam(int srcIndex) throws RemoteException;
    boolean isSourceAvailable(int srcIndex) throws RemoteException;
    boolean isSourceEnabled(int srcIndex) throws RemoteException;
    String getSourceLabel(int srcIndex) throws RemoteException;
    /**
     * getVideoInfo (code 11) and getCurrentVideoInfo (code 30) use identical wire layouts and
     * either may return null. Which state each one reports is decided by the implementation, not
     * by the transport.
     */
    VideoInfo getVideoInfo() throws RemoteException;

    boolean isSignalLocked() throws RemoteException;
    boolean hasSignal() throws RemoteException;
    /**
     * The only void call that takes an argument besides the observer pair. It still waits for a
     * reply, so the caller sees the service's exceptions.
     */
    void selectSource(int srcIndex) throws RemoteException;

    boolean isMuted() throws RemoteException;
    boolean isReady() throws RemoteException;
    boolean isSourceConnected(int srcIndex) throws RemoteException;

    /**
     * These picture getters (codes 24, 25, 27, 29 and 20 for aspect mode) all send only the token
     * and return the service's int unchanged. No range or unit is applied on either side.
     */
    int getContrast() throws RemoteException;
    int getSaturation() throws RemoteException;
    int getSharpness() throws RemoteException;
    int getColorTemp() throws RemoteException;
    int getAspectMode() throws RemoteException;

    VideoInfo getCurrentVideoInfo() throws RemoteException;

    /**
     * Observers cross the process boundary as binder references, not as copied objects. This is
     * what lets the service call back into the registering process later.
     */
    void registerObserver(ISourceServiceObserver observer) throws RemoteException;
    void unregisterObserver(ISourceServiceObserver observer) throws RemoteException;

    /**
     * The returned boolean is read from the reply separately from the enable flag that was sent.
     */
    boolean setLowLatency(boolean enable) throws RemoteException;
    boolean setPreferredModes(int[] modes) throws RemoteException;
    int[] getSupportedModes() throws RemoteException;

    /**
     * The display rect and the crop rect each have a getter and a setter: display uses codes 12
     * and 13, and crop uses codes 22 and 21. Both directions carry a presence flag, so null is
     * legal each way.
     */
    Rect getDisplayRect() throws RemoteException;
    Rect getCropRect() throws RemoteException;
    boolean setDisplayRect(Rect rect) throws RemoteException;
    boolean setCropRect(Rect rect) throws RemoteException;

    boolean isAutoMode() throws RemoteException;

    /**
     * Code 33 is the highest number in use. A new method needs an unused number on both the Proxy
     * and onTransact; reusing one would route calls to the wrong method.
     */
    int[] getSupportedResolutions() throws RemoteException;

    /**
     * Abstract because it supplies only the transport. A subclass implements every interface
     * method, and onTransact invokes them on the receiving process's binder threads, so those
     * implementations can run concurrently.
     */
    public abstract static class Stub extends Binder implements ISourceRemoteService
    {
        /**
         * attachInterface records this object under the descriptor. That is what lets
         * queryLocalInterface in asInterface return the object itself when client and service
         * share a process.
         */
        public Stub() { this.attachInterface(this, "com.fenmevik.tv.service.ISourceRemoteService"); }

        /**
         * Returns null for a null binder. Otherwise it prefers the local object found by the
         * descriptor and only falls back to a Proxy, creating a new one on every call. For
         * example, two calls with the same remote binder yield two distinct Proxy objects that
         * share one IBinder.
         */
        public static ISourceRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.ISourceRemoteService");
            // The instanceof check means a local object registered under this descriptor but not
            // implementing this interface is not cast. Such a binder is then wrapped in a Proxy
            // like a remote one.
            if (iin != null && iin instanceof ISourceRemoteService) {
                return (ISourceRemoteService) iin;
            }
            return new Proxy(obj);
        }

        /**
         * Client-side implementation that turns each interface call into one synchronous
         * transaction on the wrapped binder. Every method follows the same steps: obtain request
         * and reply parcels, write the token, write the arguments, transact with a fixed code,
         * call readException, read the result, and recycle both parcels.
         */
        private static class Proxy implements ISourceRemoteService
        {
            /**
             * The Proxy's only state: set once in the constructor and returned by asBinder. The
             * Proxy caches nothing, so every getter is a fresh round trip to the service.
             */
            private IBinder remote;

            Proxy(IBinder remote) { this.remote = remote; }
            @Override
            public IBinder asBinder() { return this.remote; }

            @Override
            public boolean isSourceAvailable(int srcIndex) throws RemoteException {
                // Parcels come from a shared pool via obtain and must go back with recycle. The
                // finally block does that on every path, including when transact or readException
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    // The token must be written first, because onTransact calls enforceInterface
                    // before reading any argument and rejects the call if the descriptor differs.
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    _data.writeInt(srcIndex);
                    // Codes follow the Proxy's method order, not the interface's declaration
                    // order. isSourceAvailable is 1 even though it is declared seventh, and it
                    // must match case 1 in onTransact. Flags 0 makes this a blocking two-way call,
                    // so the calling thread waits until the service returns.
                    this.remote.transact(1, _data, _reply, 0);
                    // Consumes the header the service writes with writeNoException. If the service
                    // reported an exception instead, it is rethrown here and the result int below
                    // is never read.
                    _reply.readException();
                    // Booleans travel as ints: the service writes 1 or 0, and any non-zero value
                    // reads as true.
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The result is copied into a local inside the try and returned only after finally
                // has recycled both parcels. After recycle, a parcel may already be reused by
                // another caller.
                return result;
            }

            @Override
            public int getSourceCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    // No argument follows the token, matching case 2, which reads nothing after
                    // enforceInterface.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int getSourceType(int srcIndex) throws RemoteException {
                int result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    _data.writeInt(srcIndex);
                    // Same request shape as isSourceAvailable (token, then index), but the reply
                    // int is returned as is rather than folded into a boolean.
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int getSourcePort(int srcIndex) throws RemoteException {
                int result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    _data.writeInt(srcIndex);
                    // Codes 3, 4, 5 and 8 share one layout: an index in, an int out. If two of
                    // these codes were swapped on one side only, calls would silently return
                    // another method's value instead of failing.
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int getSourceSignal(int srcIndex) throws RemoteException {
                int result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    _data.writeInt(srcIndex);
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean isSignalLocked() throws RemoteException {
                boolean result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    // Like hasSignal (code 26), this sends only the token and reads a 1 or 0
                    // reply. They are separate transactions, and how they differ is up to the
                    // implementation.
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int[] getSourceList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    // Returning from inside the try is fine here: createIntArray builds a new Java
                    // array before finally recycles the reply. The length is read first, so an
                    // array the service wrote as null comes back as null.
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getSourceParam(int srcIndex) throws RemoteException {
                int result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    _data.writeInt(srcIndex);
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getSourceLabel(int srcIndex) throws RemoteException {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    _data.writeInt(srcIndex);
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    // Parcel strings carry their own null marker, so a null label written by the
                    // service arrives here as null rather than as an empty string.
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int[] getSupportedModes() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    // Supported modes come back from code 10, while setPreferredModes sends its
                    // array under code 28. Nothing in this file checks that the preferred modes
                    // are among the supported ones.
                    this.remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public VideoInfo getVideoInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                    // A leading int flags presence: 0 means the service returned null, and
                    // non-zero means a VideoInfo follows. That VideoInfo is rebuilt through its
                    // CREATOR, which has to read exactly the fields VideoInfo.writeToParcel wrote
                    // in onTransact.
                    return (_reply.readInt() != 0) ? VideoInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Rect getDisplayRect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(12, _data, _reply, 0);
                    _reply.readException();
                    // Each result is a new Rect read from the reply, so the caller may modify it
                    // without affecting anything held by the service.
                    return (_reply.readInt() != 0) ? Rect.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setDisplayRect(Rect rect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    // A nullable argument uses the same 1/0 presence flag as return values. Case
                    // 13 reads that flag and leaves the argument null when it is 0, so a null rect
                    // is a valid request whose meaning the implementation decides.
                    if (rect != null) { _data.writeInt(1); rect.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    this.remote.transact(13, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean isSourceEnabled(int srcIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    _data.writeInt(srcIndex);
                    // isSourceAvailable, isSourceEnabled and isSourceConnected share this layout
                    // (an index in, a 1/0 reply) under codes 1, 14 and 19.
                    this.remote.transact(14, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean isMuted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(15, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean isAutoMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(16, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean setLowLatency(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    // The argument is written as 1 or 0, and case 17 turns it back into a boolean
                    // with != 0.
                    _data.writeInt(enable ? 1 : 0);
                    this.remote.transact(17, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    // A false reply and a failure are different outcomes. False arrives through
                    // readInt, while a transport or service failure is thrown by transact or
                    // readException before any result is read.
                    this.remote.transact(18, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean isSourceConnected(int srcIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    _data.writeInt(srcIndex);
                    this.remote.transact(19, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int getAspectMode() throws RemoteException {
                int result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(20, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean setCropRect(Rect rect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    // Same presence-flag encoding as setDisplayRect, under code 21. Its getter
                    // uses code 22, so the crop pair is not numbered in setter-then-getter order
                    // like the display pair (12 and 13).
                    if (rect != null) { _data.writeInt(1); rect.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    this.remote.transact(21, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public Rect getCropRect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(22, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0) ? Rect.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void selectSource(int srcIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    _data.writeInt(srcIndex);
                    // Returns nothing, yet still waits for the reply and calls readException, so
                    // an exception thrown by the service reaches the caller instead of being lost.
                    this.remote.transact(23, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getContrast() throws RemoteException {
                int result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(24, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int getSaturation() throws RemoteException {
                int result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(25, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean hasSignal() throws RemoteException {
                boolean result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(26, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int getSharpness() throws RemoteException {
                int result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(27, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean setPreferredModes(int[] modes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    // writeIntArray records the length before the elements, so the service can
                    // tell an empty array (length 0) from a null one. Case 28 rebuilds the array
                    // with createIntArray.
                    _data.writeIntArray(modes);
                    this.remote.transact(28, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int getColorTemp() throws RemoteException {
                int result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(29, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public VideoInfo getCurrentVideoInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(30, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0) ? VideoInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerObserver(ISourceServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    // The observer's binder is written rather than the object itself, and a null
                    // observer is sent as a null binder.
                    _data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    this.remote.transact(31, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterObserver(ISourceServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    _data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    // Sends observer.asBinder() exactly as registerObserver does, so for the same
                    // observer both requests carry the same underlying binder.
                    this.remote.transact(32, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] getSupportedResolutions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.ISourceRemoteService");
                    this.remote.transact(33, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Each case must read arguments in the order the Proxy wrote them. It must also write the
         * exception header before the result, because the Proxy calls readException before reading
         * anything else. Returning true tells Binder that the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code)
            {
                // Answers the descriptor query Binder sends for getInterfaceDescriptor. It skips
                // the token check, since the querying side is asking for the descriptor rather
                // than presenting one.
                case (IBinder.INTERFACE_TRANSACTION):
                {
                    reply.writeString("com.fenmevik.tv.service.ISourceRemoteService");
                    return true;
                }
                case 1: { // isSourceAvailable
                    // Runs before any argument is read, so a parcel meant for another interface is
                    // rejected before its bytes are misread as an index.
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    // The index is read from data before the implementation runs. Any exception
                    // the implementation throws leaves reply without the writeNoException header.
                    boolean _result = this.isSourceAvailable(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 2: { // getSourceCount
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int _result = this.getSourceCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 3: { // getSourceType
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int _result = this.getSourceType(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 4: { // getSourcePort
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int _result = this.getSourcePort(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 5: { // getSourceSignal
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int _result = this.getSourceSignal(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 6: { // isSignalLocked
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    boolean _result = this.isSignalLocked();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 7: { // getSourceList
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int[] _result = this.getSourceList();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case 8: { // getSourceParam
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int _result = this.getSourceParam(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 9: { // getSourceLabel
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    String _result = this.getSourceLabel(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 10: { // getSupportedModes
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int[] _result = this.getSupportedModes();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case 11: { // getVideoInfo
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    VideoInfo _result = this.getVideoInfo();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks this write as a return value. Either
                        // way, the 1 written just before tells the Proxy that a VideoInfo follows.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else { reply.writeInt(0); }
                    return true;
                }
                case 12: { // getDisplayRect
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    Rect _result = this.getDisplayRect();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else { reply.writeInt(0); }
                    return true;
                }
                case 13: { // setDisplayRect
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    Rect _arg0 = null;
                    // Reads the presence flag the Proxy wrote. Rect fields follow only when the
                    // flag is non-zero, so reading them unconditionally would shift every later
                    // read in the parcel.
                    if (data.readInt() != 0) {
                        _arg0 = Rect.CREATOR.createFromParcel(data);
                    }
                    boolean _result = this.setDisplayRect(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 14: { // isSourceEnabled
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    boolean _result = this.isSourceEnabled(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 15: { // isMuted
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    boolean _result = this.isMuted();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 16: { // isAutoMode
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    boolean _result = this.isAutoMode();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 17: { // setLowLatency
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    boolean _result = this.setLowLatency(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 18: { // isReady
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    boolean _result = this.isReady();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 19: { // isSourceConnected
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    boolean _result = this.isSourceConnected(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 20: { // getAspectMode
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int _result = this.getAspectMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 21: { // setCropRect
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    Rect _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = Rect.CREATOR.createFromParcel(data);
                    }
                    boolean _result = this.setCropRect(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 22: { // getCropRect
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    Rect _result = this.getCropRect();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else { reply.writeInt(0); }
                    return true;
                }
                case 23: { // selectSource
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    // Only the exception header is written, matching the Proxy's selectSource,
                    // which reads nothing after readException.
                    this.selectSource(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 24: { // getContrast
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int _result = this.getContrast();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 25: { // getSaturation
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int _result = this.getSaturation();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 26: { // hasSignal
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    boolean _result = this.hasSignal();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 27: { // getSharpness
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int _result = this.getSharpness();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 28: { // setPreferredModes
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    // createIntArray returns a new array built from the length-prefixed data, so
                    // the implementation receives its own array and not a view of the parcel.
                    boolean _result = this.setPreferredModes(data.createIntArray());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 29: { // getColorTemp
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int _result = this.getColorTemp();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 30: { // getCurrentVideoInfo
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    VideoInfo _result = this.getCurrentVideoInfo();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else { reply.writeInt(0); }
                    return true;
                }
                case 31: { // registerObserver
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    // Wraps the incoming binder with ISourceServiceObserver.Stub.asInterface, so
                    // the implementation receives an observer it can call back through.
                    this.registerObserver(ISourceServiceObserver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 32: { // unregisterObserver
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    // The binder read here is the one the Proxy took from observer.asBinder(),
                    // matching what the same client sent under code 31.
                    this.unregisterObserver(ISourceServiceObserver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 33: { // getSupportedResolutions
                    data.enforceInterface("com.fenmevik.tv.service.ISourceRemoteService");
                    int[] _result = this.getSupportedResolutions();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
            }
            // Codes other than 1 to 33 and the descriptor query are not rejected here; they are
            // handed to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
