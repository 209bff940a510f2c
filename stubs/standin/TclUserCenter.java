/*
 * Stand-in (not TCL's code): the TV's user-centre app, package com.ralsadex.usercenter, with its two
 * services (actions com.ralsadex.usercenter.UserCenterService and com.ralsadex.usercenter.startAIDLService).
 * A sign-in service: signed out unless the start's input names a user. It answers through the
 * IUserCenterListener that each app id added. Registered by src/test/java/standin/TvHost.java.
 */
package standin;

import android.os.RemoteException;

import com.ralsadex.usercenter.aidl.IQRLoginListener;
import com.ralsadex.usercenter.aidl.IServiceCallback;
import com.ralsadex.usercenter.aidl.IUserCenterListener;
import com.ralsadex.usercenter.aidl.IUserCenterService;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TclUserCenter {
    public static final String PACKAGE = "com.ralsadex.usercenter";

    private final String user;
    private final Map<String, IUserCenterListener> listeners = new ConcurrentHashMap<>();

    /** @param user the signed-in user's name, or null: signed out */
    public TclUserCenter(String user) {
        this.user = user;
    }

    private IUserCenterListener listener(String appId) throws RemoteException {
        IUserCenterListener l = listeners.get(appId);
        if (l == null) throw new RemoteException("no listener added for " + appId);
        return l;
    }

    public final IUserCenterService.Stub service = new IUserCenterService.Stub() {
        @Override
        public void addListener(IUserCenterListener listener, String appId) {
            listeners.put(appId, listener);
        }

        @Override
        public void getUserLoginStatus(String appId) throws RemoteException {
            listener(appId).isUserLogin(user != null);
        }

        @Override
        public void getUserDetailInfo(String appId) throws RemoteException {
            Map<String, String> detail = new LinkedHashMap<>();
            if (user != null) {
                detail.put("accountId", UUID.nameUUIDFromBytes(user.getBytes()).toString());
                detail.put("nickname", user);
            }
            listener(appId).userDetail(new Gson().toJson(detail));
        }

        @Override
        public void autologin(String appId, String packageName) throws RemoteException {
            if (user == null) listener(appId).onAutoLoginFail();
            else listener(appId).onAutoLoginSuccess(UUID.nameUUIDFromBytes((user + packageName).getBytes()).toString());
        }

        @Override
        public void getMemberExpires(String appId) throws RemoteException {
            listener(appId).onMemberExpires(""); // the stand-in's users hold no membership
        }
    };

    /** The QR / phone-code sign-in service; the app binds it but calls none of it. */
    public final IServiceCallback.Stub loginService = new IServiceCallback.Stub() {
        @Override
        public String getLoginQRUrl(IQRLoginListener listener) {
            return null;
        }

        @Override
        public void getVerifyCode(IQRLoginListener listener, String jsonStr) {
        }

        @Override
        public void userLoginMobileCode(IQRLoginListener listener, String jsonStr, String timestamp, String hmac) {
        }

        @Override
        public void release() {
        }
    };
}
