/*
 * Keeps the process-wide IHttpApi, the HttpConfig it was built from and the HTTP DNS resolver in
 * static fields. setup builds the chain HttpConfig to HttpStackConfig to HttpStackImpl to
 * HiHttpClient to HttpApiImpl. getHttpApi builds the API lazily with defaults on first use.
 * setupHttpApi rebuilds it at any time and replaces the instance, so IHttpApi references taken
 * earlier keep using the old client. With HTTP DNS on, a separate short-timeout stack and client
 * serve the HttpDns resolver, and that stack is also handed to the main stack.
 */
package com.ju.lib.datacommunication.network.http;

import com.ju.lib.datacommunication.network.http.address.DynamicAddressImpl;
import com.ju.lib.datacommunication.network.http.address.DynamicAddressUseCase;
import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.dns.HttpDns;
import com.ju.lib.datacommunication.network.http.impl.HttpStackImpl;

/**
 * 这个类提供的时全局唯一单例
 */
public class HttpManager {
    private static final String TAG = "HTTP2." + HttpManager.class.getSimpleName();

    /**
     * volatile so the unlocked first read in getHttpApi sees a fully built instance published by
     * another thread.
     */
    private static volatile IHttpApi HTTP_API;

    /**
     * Only setupHttpApi assigns this; the lazy default in getHttpApi leaves it null, so
     * obtainHttpConfig then returns fresh defaults.
     */
    private static HttpConfig HTTP_CONFIG;

    /**
     * Assigned only when a setup has HTTP DNS enabled; a later setup with it disabled does not
     * reset this field.
     */
    private static HttpStack.Dns DNS;

    private static DynamicAddressUseCase mDynamicAddress = null;

    /**
     * 获取网络请求操作接口
     */
    public static final IHttpApi getHttpApi() {
        if (HTTP_API == null) {
            synchronized (HttpManager.class) {
                if (HTTP_API == null) {
                    // The default config used here is not saved to HTTP_CONFIG.
                    setup(new HttpConfig());
                    return HTTP_API;
                }
            }
        }
        return HTTP_API;
    }

    /**
     * 获取已生效的配置参数
     */
    public static final HttpConfig obtainHttpConfig() {
        synchronized (HttpManager.class) {
            if (HTTP_CONFIG != null) {
                // Returns a copy so a caller's edits take effect only when the copy is passed back
                // to setupHttpApi.
                return new HttpConfig(HTTP_CONFIG);
            }
        }
        return new HttpConfig();
    }

    /**
     * 设置网络请求参数
     *
     * @param httpConfig 网络请求配置类
     */
    public static final IHttpApi setupHttpApi(HttpConfig httpConfig) {
        if (httpConfig == null) {
            throw new NullPointerException("HttpConfig is null! ");
        }

        synchronized (HttpManager.class) {
            // Copies the caller's config so later changes to their instance cannot alter the
            // stored one.
            HTTP_CONFIG = new HttpConfig(httpConfig);
            setup(HTTP_CONFIG);
            return HTTP_API;
        }
    }

    private static void setup(HttpConfig config) {
        HttpStack.HttpStackConfig stackConfig = new HttpStack.HttpStackConfig();
        stackConfig.setConnectTimeOut(config.getConnectTimeOut());
        stackConfig.setReadTimeOut(config.getReadTimeOut());
        stackConfig.setEnableLog(config.isEnableLog());
        // Retry is always on for the main stack, whatever the config holds.
        stackConfig.setEnableRetry(true);
        stackConfig.setBackoffRetry(config.getBackoffRetry());

        if (config.getCacheSize() > 0) {
            stackConfig.setCache(config.getCacheDirectory(), config.getCacheSize());
        }

        HttpStackImpl interceptedStack = null;
        if (config.isHttpDnsFlag()) {
            // On a rebuild, the previous API's stack is passed into the new DNS stack. On the
            // first build null is passed instead.
            interceptedStack = (HTTP_API == null)
                    ? createDnsStack(config, null)
                    : createDnsStack(config, (HttpStackImpl) HTTP_API.getHttpClient().getStack());
            HiHttpClient httpClient = new HiHttpClient(interceptedStack);
            DNS = new HttpDns(httpClient, config.getGslbCacheDirectory(), config.getDeviceId(),
                    config.getmAppVersionCode(), config.getmAppVersionName(),
                    config.getmAppPackageName(), config.getmJuAppVersion());
            stackConfig.setDns(DNS);
        }

        if (null != config.getmDynamicAddressDirectory()) {
            mDynamicAddress = DynamicAddressImpl.getInstance(config.getmDynamicAddressDirectory().getPath(), config.getmAppVersion(), config.getDeviceId());
            stackConfig.setDynamicAddress(mDynamicAddress);
        }

        HttpStackImpl httpStack = new HttpStackImpl(stackConfig, interceptedStack);
        HiHttpClient httpClient = new HiHttpClient(httpStack);
        HTTP_API = new HttpApiImpl(httpClient);
        // Runs only after HTTP_API has been replaced, on the new client.
        httpClient.initDynamicAddress();
    }

    private static HttpStackImpl createDnsStack(HttpConfig config, HttpStackImpl interceptedStack) {
        HttpStack.HttpStackConfig stackConfig = new HttpStack.HttpStackConfig();
        // The DNS lookup stack uses 500 for both timeouts, with logging and retry off, independent
        // of the user's config.
        stackConfig.setConnectTimeOut(500);
        stackConfig.setReadTimeOut(500);
        stackConfig.setEnableLog(false);
        stackConfig.setEnableRetry(false);
        return new HttpStackImpl(stackConfig, interceptedStack);
    }

    public static HttpStack.Dns getDns() {
        synchronized (HttpManager.class) {
            return DNS;
        }
    }

    public static void resetCustomId(String customId) {
        // Reads the field once into a local variable, so the null check and the call use the same
        // value even if setup runs concurrently.
        HttpStack.Dns dns = DNS;
        if (dns != null) {
            dns.resetCustomId(customId);
        }
    }
}
