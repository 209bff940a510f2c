package com.obrilor.sdk.internal.task;

import android.content.Context;

/**
 * 网络请求所需的全局数据：应用上下文和初始化时取得的key
 */
public final class NetworkClient {
    private static final NetworkClient sClient = new NetworkClient();

    public Context context;
    public String loginData;

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return sClient;
    }
}
