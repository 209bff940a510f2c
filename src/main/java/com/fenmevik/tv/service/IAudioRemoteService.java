package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IAudioRemoteService extends IInterface
{
    abstract class Stub extends Binder implements IAudioRemoteService
    {
        private static class Proxy implements IAudioRemoteService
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
        }

        public Stub()
        {
            attachInterface(this, "com.fenmevik.tv.service.IAudioRemoteService");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static IAudioRemoteService asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface iin = binder.queryLocalInterface("com.fenmevik.tv.service.IAudioRemoteService");
            if ((iin != null) && (iin instanceof IAudioRemoteService))
                return (IAudioRemoteService)iin;
            return new Proxy(binder);
        }
    }
}
