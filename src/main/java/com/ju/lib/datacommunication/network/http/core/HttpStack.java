package com.ju.lib.datacommunication.network.http.core;

import com.ju.lib.datacommunication.network.http.address.DynamicAddressUseCase;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;

/** What carries requests out. */
public interface HttpStack {
    HiResponse execute(HiRequest request) throws HttpException;

    void enqueue(HiRequest request, ICallback callback);

    void cancel(HiRequest request);

    void cancelAll();

    Collection<HiRequest> getRunningRequests();

    void initDynamicAddress();

    /** A resolver of host names. */
    interface Dns {
        List<InetAddress> lookup(String hostname) throws UnknownHostException;

        void resetCustomId(String customId);
    }

    /** How many times a failed request is tried again, and the wait before each try. */
    class BackoffRetry {
        public final int maxRetries;
        public final long backoffMillis;

        public BackoffRetry(int maxRetries, long backoffMillis) {
            this.maxRetries = maxRetries;
            this.backoffMillis = backoffMillis;
        }
    }

    class HttpStackConfig {
        long connectTimeOut = 5000;
        long readTimeOut = 5000;
        boolean enableLog = true;
        boolean enableRetry;
        BackoffRetry backoffRetry;
        File cacheDirectory;
        long cacheSize;
        Dns dns;
        DynamicAddressUseCase dynamicAddress;

        public void setConnectTimeOut(long millis) {
            connectTimeOut = millis;
        }

        public void setReadTimeOut(long millis) {
            readTimeOut = millis;
        }

        public void setEnableLog(boolean enable) {
            enableLog = enable;
        }

        public void setEnableRetry(boolean enable) {
            enableRetry = enable;
        }

        public void setBackoffRetry(BackoffRetry retry) {
            backoffRetry = retry;
        }

        public void setCache(File directory, long size) {
            cacheDirectory = directory;
            cacheSize = size;
        }

        public void setDns(Dns dns) {
            this.dns = dns;
        }

        public void setDynamicAddress(DynamicAddressUseCase dynamicAddress) {
            this.dynamicAddress = dynamicAddress;
        }

        public long getConnectTimeOut() {
            return connectTimeOut;
        }

        public long getReadTimeOut() {
            return readTimeOut;
        }

        public boolean isEnableLog() {
            return enableLog;
        }

        public boolean isEnableRetry() {
            return enableRetry;
        }

        public BackoffRetry getBackoffRetry() {
            return backoffRetry;
        }

        public File getCacheDirectory() {
            return cacheDirectory;
        }

        public long getCacheSize() {
            return cacheSize;
        }

        public Dns getDns() {
            return dns;
        }

        public DynamicAddressUseCase getDynamicAddress() {
            return dynamicAddress;
        }
    }
}
