/*
 * Holds the settings HttpManager turns into an HTTP stack: timeouts, disk cache, HTTP DNS with
 * device and app identity, a dynamic-address directory, backoff retry policy and logging. Setters
 * return this so calls can be chained. setCache and setHttpDns check their inputs and create
 * directories on the spot, so a bad cache path fails when it is configured rather than when a
 * request runs. Both constructors are package-private: callers get instances from
 * HttpManager.obtainHttpConfig, and HttpManager uses the copy constructor to keep its own
 * snapshot.
 */
package com.ju.lib.datacommunication.network.http;

import android.text.TextUtils;

import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.File;

/**
 * 请求参数配置
 */
public class HttpConfig {
    private static final String TAG = "HTTP2.CONFIG";
    /**
     * Both timeouts default to 5 * 1000 and are passed unchanged to the stack config in
     * HttpManager.setup.
     */
    private long mReadTimeOut = 5 * 1000;
    private long mConnectTimeOut = 5 * 1000;
    /**
     * A size of 0 or less means no cache; HttpManager only configures a cache when this is
     * positive.
     */
    private long mCacheSize = 0;
    private File mCacheDirectory;
    private boolean mHttpDnsFlag = false;
    /**
     * Stays "" unless HTTP DNS is enabled with a non-empty id; HttpManager also passes it to the
     * dynamic-address instance.
     */
    private String mDeviceId = "";
    private File mGslbCacheDirectory;
    private HttpStack.BackoffRetry mBackoffRetry;
    private boolean mEnableLog = true;

    private File mDynamicAddressDirectory;
    private String mAppVersion = "";
    private String mAppVersionCode = "";
    private String mAppVersionName = "";
    private String mAppPackageName = "";
    private String mJuAppVersion = "";

    HttpConfig() {
    }

    /**
     * Copies every field, but File and BackoffRetry are shared references, so the copy points at
     * the same directories and retry object.
     */
    HttpConfig(HttpConfig config) {
        this.mReadTimeOut = config.mReadTimeOut;
        this.mConnectTimeOut = config.mConnectTimeOut;
        this.mCacheSize = config.mCacheSize;
        this.mCacheDirectory = config.mCacheDirectory;
        this.mHttpDnsFlag = config.mHttpDnsFlag;
        this.mDeviceId = config.mDeviceId;
        this.mGslbCacheDirectory = config.mGslbCacheDirectory;
        mBackoffRetry = config.mBackoffRetry;
        this.mEnableLog = config.mEnableLog;
        this.mAppVersion = config.mAppVersion;
        this.mDynamicAddressDirectory = config.mDynamicAddressDirectory;
        this.mAppPackageName = config.mAppPackageName;
        this.mAppVersionCode = config.mAppVersionCode;
        this.mAppVersionName = config.mAppVersionName;
        this.mJuAppVersion = config.mJuAppVersion;
    }

    public boolean isEnableLog() {
        return mEnableLog;
    }

    /**
     * 是否启用日志，默认启用
     */
    public HttpConfig setEnableLog(boolean enableLog) {
        this.mEnableLog = enableLog;
        return this;
    }

    public long getReadTimeOut() {
        return mReadTimeOut;
    }

    public HttpConfig setReadTimeOut(long readTimeOut) {
        this.mReadTimeOut = readTimeOut;
        return this;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public File getCacheDirectory() {
        return mCacheDirectory;
    }

    /**
     * 设置缓存
     */
    public HttpConfig setCache(File cacheDirectory, long cacheSize) {
        // All checks run before any field is assigned, so a thrown IllegalArgumentException leaves
        // the config unchanged. For example, an absent directory with size 10485760 is created and
        // stored. An existing plain file throws. A size of 0 clears the directory to null. A size
        // of -1 also clears it, but -1 is stored and is treated as no cache.
        if (cacheSize > 0) {
            if (cacheDirectory == null) {
                throw new IllegalArgumentException("Directory is null! ");
            }

            if (cacheDirectory.exists()) {
                if (!cacheDirectory.isDirectory()) {
                    throw new IllegalArgumentException("Directory is not a folder! ");
                }
            } else {
                if (!cacheDirectory.mkdirs()) {
                    throw new IllegalArgumentException("Directory can not create! ");
                }
            }
            this.mCacheDirectory = cacheDirectory;
        } else {
            this.mCacheDirectory = null;
        }
        this.mCacheSize = cacheSize;
        return this;
    }

    public long getConnectTimeOut() {
        return mConnectTimeOut;
    }

    public HttpConfig setConnectTimeOut(long connectTimeOut) {
        this.mConnectTimeOut = connectTimeOut;
        return this;
    }

    public boolean isHttpDnsFlag() {
        return mHttpDnsFlag;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public File getGslbCacheDirectory() {
        return mGslbCacheDirectory;
    }

    /**
     * 配置使用 HTTP DNS ，其中当 httpDnsFlag 为 false 时，deviceId 可为null
     *
     * @param httpDnsFlag  是否使用 HTTP DNS
     * @param deviceId     设备 ID
     * @param appVersionCode  App版本号
     * @param appVersionName  App版本名称
     * @param appPackageName  包名
     * @param juAppVersion    App版本号，非常规
     */
    public HttpConfig setHttpDns(boolean httpDnsFlag,
                                 String deviceId,
                                 File gslbCacheDirectory,
                                 String appVersionCode,
                                 String appVersionName,
                                 String appPackageName,
                                 String juAppVersion) {
        // If HTTP DNS is enabled and deviceId is null or empty, the method throws before any field
        // changes. The result of mkdirs on the GSLB directory is ignored. If HTTP DNS is disabled,
        // the device id is reset to "", but the app identity strings and the GSLB directory are
        // still stored.
        if (httpDnsFlag) {
            if (TextUtils.isEmpty(deviceId)) {
                throw new IllegalArgumentException("Http dns need a real devicdId! ");
            }

            HttpLog.d(TAG, "deviceId = " + deviceId);
            mDeviceId = deviceId;
            if (null != gslbCacheDirectory) {
                gslbCacheDirectory.mkdirs();
            }
        } else {
            mDeviceId = "";
        }
        mAppPackageName = appPackageName;
        mAppVersionCode = appVersionCode;
        mAppVersionName = appVersionName;
        mJuAppVersion = juAppVersion;
        this.mGslbCacheDirectory = gslbCacheDirectory;
        this.mHttpDnsFlag = httpDnsFlag;
        return this;
    }

    public HttpConfig setHttpDns(boolean httpDnsFlag,
                                 String deviceId,
                                 File gslbCacheDirectory) {
        // Leaves the version code, version name, package name and app version as empty strings.
        return setHttpDns(httpDnsFlag, deviceId, gslbCacheDirectory, "", "", "", "");
    }


    /**
     * Nothing is validated and no directory is created here; HttpManager turns on dynamic
     * addressing only when this directory is non-null.
     */
    public HttpConfig setDynamicAddress(String appVersion, File dynamicAddressDirectory) {
        this.mAppVersion = appVersion;
        this.mDynamicAddressDirectory = dynamicAddressDirectory;
        return this;
    }

    public File getmDynamicAddressDirectory() {
        return mDynamicAddressDirectory;
    }

    public String getmAppVersion() {
        return mAppVersion;
    }

    /**
     * 请求失败后，指数退避
     */
    public HttpConfig setBackoffRetry(HttpStack.BackoffRetry backoffRetry) {
        // null is the default and is passed through to the stack config as is.
        this.mBackoffRetry = backoffRetry;
        return this;
    }

    public HttpStack.BackoffRetry getBackoffRetry() {
        return mBackoffRetry;
    }

    public String getmAppVersionCode() {
        return mAppVersionCode;
    }

    public String getmAppVersionName() {
        return mAppVersionName;
    }

    public String getmAppPackageName() {
        return mAppPackageName;
    }

    public String getmJuAppVersion() {
        return mJuAppVersion;
    }
}
