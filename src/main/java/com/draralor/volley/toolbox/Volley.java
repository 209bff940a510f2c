/*
 * Builds and starts a RequestQueue. It picks the internal or external cache directory as
 * Profile.CacheConfig says, chooses the network stack, and wraps a size-limited disk cache. It
 * starts the queue before returning it. The shorter overloads fill in defaults (pool size 1, no
 * custom stack, disk size -1) and pass them down to the full version.
 */
package com.draralor.volley.toolbox;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.draralor.utils.Profile;
import com.draralor.volley.RequestQueue;

import java.io.File;

/**
 * Volley 的快速生成 RequestQueue 对象的工具类
 */
public class Volley {
    /**
     * 创建 RequestQueue 对象
     */
    public static RequestQueue newRequestQueue(Context context, String rootdir,
                                               int cacheMode, int poolSize, int diliverySize, HttpStack stack, int diskCacheSizeInMB) {
        File rootDir = null;
        if (!Profile.CacheConfig.isExternalCache()) {
            rootDir = new File(context.getCacheDir(), rootdir);
        } else {
            rootDir = new File(context.getExternalCacheDir(), rootdir);
        }

        // Fallback used if the package lookup fails, for example "mycache/0"; normally this
        // becomes "com.example.app/42". It is used only by the HttpClientStack branch below.
        String userAgent = rootdir + "/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = null;
            info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        //新建一个网络请求和分配一个缓存
        BasicNetwork netWork = null;
        if (stack == null) {
            // API level 9 and above use HurlStack; older levels use AndroidHttpClient with the
            // user agent built above.
            if (Build.VERSION.SDK_INT >= 9) {
                netWork = new BasicNetwork(new HurlStack());
            } else {
                netWork = new BasicNetwork(new HttpClientStack(
                        AndroidHttpClient.newInstance(userAgent)));
            }
        } else {
            // A caller-supplied stack wins, and the computed user agent is not applied to it.
            netWork = new BasicNetwork(stack);
        }

        // cacheMode and the size in MB are passed through unchanged, including the -1 that the
        // shorter overloads supply.
        LruDiskBasedCache diskCache = new LruDiskBasedCache(rootDir, cacheMode, diskCacheSizeInMB);

        // 新建一个 RequestQueue 对象并启动它。
        RequestQueue queue = new RequestQueue(diskCache, netWork, rootdir, poolSize, diliverySize);
        // The queue is already running when returned, so requests can be added at once; the caller
        // owns it and must stop it.
        queue.start();

        return queue;
    }

    public static RequestQueue newRequestQueue(Context context,
                                               String rootdir, int cacheMode, int diliverySize, HttpStack stack, int diskCacheSizeInMB) {
        // Defaults the pool size to 1.
        return newRequestQueue(context, rootdir, cacheMode, 1, diliverySize, stack, diskCacheSizeInMB);
    }

    public static RequestQueue newRequestQueue(Context context,
                                               String rootdir, int cacheMode, int diliverySize, HttpStack stack) {
        // Defaults the disk cache size to -1.
        return newRequestQueue(context, rootdir, cacheMode, diliverySize, stack, -1);
    }

    public static RequestQueue newRequestQueue(Context context,
                                               String rootdir, int cacheMode, int diliverySize) {
        // Uses no custom stack, so the stack is chosen by API level.
        return newRequestQueue(context, rootdir, cacheMode, diliverySize, null);
    }

    public static RequestQueue newRequestQueue(Context context,
                                               String rootdir, int cacheMode, int diliverySize, int diskCacheSizeInMB) {
        // Resolves to the six-int overload below with pool size 1, not to the overload that takes
        // a stack.
        return newRequestQueue(context, rootdir, cacheMode, 1, diliverySize, diskCacheSizeInMB);
    }

    public static RequestQueue newRequestQueue(Context context,
                                               String rootdir, int cacheMode, int poolSize, int diliverySize, int diskCacheSizeInMB) {
        return newRequestQueue(context, rootdir, cacheMode, poolSize, diliverySize, null, diskCacheSizeInMB);
    }
}
