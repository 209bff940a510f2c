package com.fenmevik.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPlayerService extends IInterface {
    public static abstract class Stub extends Binder implements IPlayerService {
        public Stub() {
            attachInterface(this, "com.fenmevik.media.IPlayerService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IPlayerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.media.IPlayerService");
            if (iin instanceof IPlayerService) {
                return (IPlayerService) iin;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements IPlayerService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
