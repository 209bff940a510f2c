package com.fenmevik.camera;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 *
 * A camera mutex manager which manages the following events:
 *
 *  1) Notify camera required
 *  2) Notify camera free to use
 *
 */

public class ExCamera {
    public static interface ICallback
    {
        public void onRequired(int pid,int arg1);
        public void onFree(int pid,int arg1);
    }

    /**
     * Runs the Java callbacks on the looper of the thread that built this object, not on the
     * binder thread that receives the native events.
     */
    class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            // The what codes must match the ones used in the stub below: 0 is free and 1 is
            // required. Any other code is ignored.
            switch (msg.what)
            {
                //invoke JAVA callback for camera_free event
                case 0:
                    Log.d("ExCamera","handleMessage onfree E");
                    // The event is dropped if no callback is set when the message is handled.
                    if (callback != null)
                    {
                        callback.onFree(msg.arg1,msg.arg2);
                    }
                    Log.d("ExCamera","handleMessage onfree X");
                    break;
                //invoke JAVA callback for camera required event
                case 1:
                    Log.d("ExCamera","handleMessage onrequired E");
                    if (callback != null)
                    {
                        callback.onRequired(msg.arg1,msg.arg2);
                    }
                    Log.d("ExCamera","handleMessage onrequired X");
                    break;
            }
        }
    }

    //callback from native camera class to JAVA space
    private static ICallbackforNativeService nativeCallback = null;

    //handler for processing JAVA callback
    private Handler handler = new MyHandler();

    //java callback instance, one instance only by now
    private ICallback callback = null;

    //constructor
    private ExCamera() {
        //init native camera service call back instance
         nativeCallback = new ICallbackforNativeService.Stub() {

            @Override
            public void notifyRequired(int pid,int arg1) throws RemoteException {
                //don't echo to self
                if (Process.myPid() == pid)
                    return;
                // Code 1 goes to onRequired. The caller's pid goes in arg1 and its argument in
                // arg2.
                Message msg = Message.obtain(handler, 1,pid,arg1);
                handler.sendMessage(msg);
            }

            @Override
            public void notifyFree(int pid,int arg1) throws RemoteException {
                //don't echo to self
                if (Process.myPid() == pid)
                    return;

                // Code 0 goes to onFree, with the same argument layout as the required event.
                Message msg = Message.obtain(handler, 0,pid,arg1);
                handler.sendMessage(msg);
            }
        };

         //register self to native camera service
         registerNative(nativeCallback.asBinder());
    }

    //register self to native camera service
    private void registerNative(IBinder cbinder)
    {
        try {
            // The call is synchronous (flags 0) and waits for the reply. A RemoteException is only
            // logged, so this instance then gets no events.
            IBinder service = ServiceManager.getService("media.camera");
            Parcel data =  Parcel.obtain();
            Parcel reply =  Parcel.obtain();
            data.writeInterfaceToken(service.getInterfaceDescriptor());
            data.writeStrongBinder(cbinder);

            service.transact(4,data,reply,0);
        }
        catch (RemoteException e) {
            Log.e("ExCamera","Failed when connect to native camera service");
        }
    }
}
