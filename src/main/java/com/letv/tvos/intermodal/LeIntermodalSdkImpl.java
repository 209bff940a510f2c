/*
 * Binds to the separately installed com.letv.tvos.intermodal service and relays login, payment,
 * auto-renewal, paid-status and VIP queries to it through a binder interface. init stores the
 * application context and credentials and then calls bind; onServiceConnected sends the debug flag
 * and credentials to the service. Each request first checks for a stored context, the installed
 * service package and, for some calls, the network. It then saves the caller's listener in a field
 * that the static getters expose, and calls the service. An exception during the call clears the
 * connection and reports failure. All state lives on one shared instance, and each listener field
 * keeps only the latest caller.
 */
package com.letv.tvos.intermodal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.letv.tvos.intermodal.listener.ILeIntermodalSdk;
import com.letv.tvos.intermodal.login.listener.LeCheckLoginCallback;
import com.letv.tvos.intermodal.login.listener.LeLoginCallback;
import com.letv.tvos.intermodal.login.model.UserInfo;
import com.letv.tvos.intermodal.paid.listener.LePaidListener;
import com.letv.tvos.intermodal.pay.listener.LePayListener;
import com.letv.tvos.intermodal.service.ILeIntermodalService;
import com.letv.tvos.intermodal.utils.AppUtils;
import com.letv.tvos.intermodal.utils.NetworkUtils;
import com.letv.tvos.intermodal.utils.SdkUtils;
import com.letv.tvos.intermodal.utils.ToastUtils;
import com.letv.tvos.intermodal.vip.listener.LeVipListener;

public class LeIntermodalSdkImpl implements ILeIntermodalSdk {

    /**
     * volatile is required by the double-checked locking in getInstance so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile LeIntermodalSdkImpl instance;

    private String appId;
    private String appKey;

    /**
     * Each listener field holds only the most recent caller, so a second request made before a
     * result arrives replaces the first listener.
     */
    private LeCheckLoginCallback checkLoginCallback;
    private Context context;
    private boolean debug;
    private String encryptionKey;
    private LeLoginCallback loginCallback;
    private LePaidListener paidListener;
    private String packageName;
    private LePayListener payListener;
    /**
     * Stays null until onServiceConnected runs, so any request made before the binding finishes
     * throws inside its try block and is handled like a disconnect.
     */
    private ILeIntermodalService service;
    /**
     * Kept so that bind can test isBinderAlive before deciding whether to rebind.
     */
    private IBinder serviceBinder;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            serviceBinder = binder;
            service = ILeIntermodalService.Stub.asInterface(binder);

            try {
                // The debug flag is sent before init so that the service's initialisation already
                // runs with it.
                service.setDebug(debug);
                service.init(appId, appKey, encryptionKey, packageName);
                Log.i("LeIntermodalSdk", "联运服务初始化成功");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("LeIntermodalSdk", "联运服务初始化失败");
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            Log.e("LeIntermodalSdk", "联运服务断开，重新绑定");

            serviceBinder = null;
            service = null;
            // Rebinds using the stored application context; bind's own checks handle a null
            // context or a service package that has been uninstalled.
            bind(context);
        }

    };

    private LeVipListener vipListener;

    private LeIntermodalSdkImpl() {
    }

    static LeIntermodalSdkImpl getInstance() {
        if (instance == null) {
            synchronized (LeIntermodalSdkImpl.class) {
                if (instance == null) {
                    instance = new LeIntermodalSdkImpl();
                }
            }
        }
        return instance;
    }

    private static boolean isContextNull(Context context) {
        if (context == null) {
            Log.e("LeIntermodalSdk", "context 为null，请确认是否调用了init方法！");
            return true;
        }
        return false;
    }

    /**
     * Returns true when the package is not installed, so callers abort on true. show controls
     * whether the user also sees a toast.
     */
    private boolean checkServiceInstalled(Context context, boolean show) {
        if (AppUtils.isInstalledApp(context, "com.letv.tvos.intermodal")) {
            return false;
        }

        // The toast is posted to the main looper so that it can be shown even when the caller is
        // on a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public final void run() {
                if (context != null && show) {
                    ToastUtils.getInstance(context).show("未安装联运服务");
                }
            }

        });

        Log.e("LeIntermodalSdk", "未安装联运服务");
        return true;
    }

    public static LeCheckLoginCallback getCheckLoginCallback() {
        return getInstance().checkLoginCallback;
    }

    private void handleServiceDisconnected(Context context, boolean show) {
        // Clearing both references makes the next bind see service == null and bind again. Nothing
        // here rebinds, so a new init call is needed.
        serviceBinder = null;
        service = null;

        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public final void run() {
                if (context != null && show) {
                    ToastUtils.getInstance(context).show("联运服务已断开，请重新初始化");
                }
            }

        });

        Log.e("LeIntermodalSdk", "联运服务已断开，请重新初始化");
    }

    private static boolean isNetworkUnavailable(Context context) {
        if (!NetworkUtils.isAvailable(context)) {
            ToastUtils.getInstance(context).show("网络未连接，请检查网络");
            return true;
        }
        return false;
    }

    public static LeLoginCallback getLoginCallback() {
        return getInstance().loginCallback;
    }

    public static LePayListener getPayListener() {
        return getInstance().payListener;
    }

    public static LeVipListener getVipListener() {
        return getInstance().vipListener;
    }

    public static LePaidListener getPaidListener() {
        return getInstance().paidListener;
    }

    @Override
    public void autoRenewal(String disType, String planName, String payType, String channel, int version, int planType, int packType, int rechargeTime, String transId, String ext, LePayListener listener) {
        int canAutoRenewal = 1;

        if (isContextNull(context)) {
            return;
        }
        if (checkServiceInstalled(context, true)) {
            return;
        }
        if (isNetworkUnavailable(context)) {
            return;
        }

        // Service versions with a version code below 55 reject auto-renewal. The listener is then
        // neither stored nor called.
        if (AppUtils.getVersionCode(context, "com.letv.tvos.intermodal") < 55) {
            Log.e("LeIntermodalSdk", "请升级联运服务，当前版本不支持自动续费");
            ToastUtils.getInstance(context).show("请升级联运服务，当前版本不支持自动续费");
            canAutoRenewal = 0;
        }

        if (canAutoRenewal != 0) {
            // The listener is stored only after every check passes; an early return never calls
            // it.
            payListener = listener;

            try {
                service.autoRenewal(packageName, disType, planName, payType, channel, version, planType, packType, rechargeTime, transId, ext);
            } catch (Exception e) {
                e.printStackTrace();
                handleServiceDisconnected(context, true);
            }
        }
    }

    @Override
    public void bind(Context context) {
        if (!isContextNull(context)) {
            if (checkServiceInstalled(context, false)) {
                return;
            }

            // A bind happens when the binder is missing or dead, or the interface is null.
            // Otherwise a repeated init is only logged.
            if (serviceBinder == null || !serviceBinder.isBinderAlive() || service == null) {
                Intent intent = new Intent();
                intent.setPackage("com.letv.tvos.intermodal");
                intent.setAction("com.letv.tvos.intermodal.service");

                try {
                    // BIND_AUTO_CREATE starts the service if it is not running. The connection
                    // result arrives later through serviceConnection, not here.
                    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("LeIntermodalSdk", "初始化失败：服务绑定失败");
                }
            } else {
                Log.i("LeIntermodalSdk", "重复初始化");
            }
        }
    }

    @Override
    public void checkLoginStatus(String loginTip, LeCheckLoginCallback callback) {
        if (isContextNull(context)) {
            return;
        }
        // A missing service is reported as not logged in with null user info. The network is not
        // checked for this call.
        if (checkServiceInstalled(context, false)) {
            if (callback != null) {
                callback.onCheckLogin(false, null);
            }
            return;
        }

        // The callback is stored before the service call so that it is already in place when the
        // result is delivered.
        checkLoginCallback = callback;
        try {
            service.checkLoginStatus(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            handleServiceDisconnected(context, false);
            if (callback != null) {
                callback.onCheckLogin(false, null);
            }
        }
    }

    @Override
    public boolean checkSystemAccountStatus() {
        if (isContextNull(context)) {
            return false;
        }
        if (checkServiceInstalled(context, false)) {
            return false;
        }

        try {
            // This is a synchronous query: its result comes straight back from the service rather
            // than through a listener.
            return service.checkSystemAccountStatus();
        } catch (Exception e) {
            e.printStackTrace();
            handleServiceDisconnected(context, false);
            return false;
        }
    }

    @Override
    public void getLePaidStatus(LePaidListener listener) {
        if (isContextNull(context)) {
            return;
        }
        // Because of the short-circuit, the network check, and its toast, runs only when the
        // service is installed. Either failure reports onLePaid(false).
        if (checkServiceInstalled(context, false) || isNetworkUnavailable(context)) {
            if (listener != null) {
                listener.onLePaid(false);
            }
            return;
        }

        paidListener = listener;
        try {
            service.getLePaidStatus(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            handleServiceDisconnected(context, false);
            if (listener != null) {
                listener.onLePaid(false);
            }
        }
    }

    @Override
    public void getLePaidStatus(String disType, LePaidListener listener) {
        if (isContextNull(context)) {
            return;
        }
        if (checkServiceInstalled(context, false) || isNetworkUnavailable(context)) {
            if (listener != null) {
                listener.onLePaid(false);
            }
            return;
        }

        paidListener = listener;
        try {
            // This overload scopes the query by disType through obtainLePaidStatus, while the
            // single-argument form calls getLePaidStatus.
            service.obtainLePaidStatus(packageName, disType);
        } catch (Exception e) {
            e.printStackTrace();
            handleServiceDisconnected(context, false);
            if (listener != null) {
                listener.onLePaid(false);
            }
        }
    }

    @Override
    public void getLeVipStatus(LeVipListener listener) {
        if (isContextNull(context)) {
            return;
        }
        if (checkServiceInstalled(context, false) || isNetworkUnavailable(context)) {
            if (listener != null) {
                // Every failure path reports both flags as false.
                listener.onLeVip(false, false);
            }
            return;
        }

        vipListener = listener;
        try {
            service.getLeVipStatus(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            handleServiceDisconnected(context, false);
            if (listener != null) {
                listener.onLeVip(false, false);
            }
        }
    }

    @Override
    public UserInfo getUserInfo(String loginTip) {
        if (isContextNull(context)) {
            return null;
        }
        if (checkServiceInstalled(context, false)) {
            return null;
        }

        try {
            // Returns null on any failure, so callers must check for null.
            return service.getUserInfo(loginTip);
        } catch (Exception e) {
            e.printStackTrace();
            handleServiceDisconnected(context, false);
            return null;
        }
    }

    @Override
    public void init(Context context) {
        if (context == null) {
            Log.e("LeIntermodalSdk", "初始化失败：context不能为null");
            return;
        }

        // Each meta-data lookup goes through the application context, so it reads the app's
        // manifest rather than an activity's.
        init(context,
                SdkUtils.getMetaData(context.getApplicationContext(), "Le_AppId"),
                SdkUtils.getMetaData(context.getApplicationContext(), "Le_AppKey"),
                SdkUtils.getMetaData(context.getApplicationContext(), "Le_EncryptionKey"));
    }

    @Override
    public void init(Context context, String appId, String appKey, String encryptionKey) {
        if (context == null) {
            Log.e("LeIntermodalSdk", "初始化失败：context不能为null");
            return;
        }

        // The context is stored before the credentials are validated, so even a failed init lets
        // later calls pass isContextNull and reach the service checks.
        this.context = context.getApplicationContext();

        // Any empty credential aborts before the fields are set or bind is called, leaving earlier
        // credentials in place.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(encryptionKey)) {
            // keys are masked so they never reach the log
            Log.e("LeIntermodalSdk", "初始化失败：" + context.getApplicationContext().getPackageName() + " " + appId + " " + (TextUtils.isEmpty(appKey) ? appKey : "***") + " " + (TextUtils.isEmpty(encryptionKey) ? encryptionKey : "***"));
            return;
        }

        this.appId = appId;
        this.appKey = appKey;
        this.encryptionKey = encryptionKey;

        // packageName identifies this app to the service in most requests.
        packageName = context.getApplicationContext().getPackageName();
        bind(context.getApplicationContext());
    }

    @Override
    public boolean isLogin(String loginTip) {
        if (isContextNull(context)) {
            return false;
        }
        if (checkServiceInstalled(context, false)) {
            return false;
        }

        try {
            return service.isLogin(loginTip);
        } catch (Exception e) {
            e.printStackTrace();
            handleServiceDisconnected(context, false);
            return false;
        }
    }

    @Override
    public void login(LeLoginCallback callback) {
        if (isContextNull(context)) {
            return;
        }
        // Login shows a toast when the service is missing, and on this and the other early returns
        // the callback is never called.
        if (checkServiceInstalled(context, true)) {
            return;
        }
        if (isNetworkUnavailable(context)) {
            return;
        }

        loginCallback = callback;
        try {
            service.login(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            handleServiceDisconnected(context, true);
        }
    }

    @Override
    public void pay(String disType, String planName, String payType, String channel, int version, String ext, LePayListener listener) {
        if (isContextNull(context)) {
            return;
        }
        if (checkServiceInstalled(context, true)) {
            return;
        }
        if (isNetworkUnavailable(context)) {
            return;
        }

        payListener = listener;
        try {
            // The service's argument order differs from the public signature: ext comes before
            // version, and packageName is last.
            service.pay(disType, planName, payType, channel, ext, version, packageName);
        } catch (Exception e) {
            e.printStackTrace();
            handleServiceDisconnected(context, true);
        }
    }

    @Override
    public void setDebug(boolean z) {
        // Only read in onServiceConnected; changing it after the connection exists does not reach
        // the service.
        debug = z;
    }

}
