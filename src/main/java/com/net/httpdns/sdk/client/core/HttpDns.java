package com.net.httpdns.sdk.client.core;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.impl.HttpStackImpl;
import com.zalmevik.common.lib.util.DeviceInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * HTTP DNS: the vendor's GSLB resolver (com.ju.lib's HttpDns: asks the DNS server for a host's
 * addresses, keeps the last answer in the cache folder, falls back to the system resolver), with
 * this client's timeouts and device.
 */
public class HttpDns {
    private static volatile HttpDns instance;

    /** The resolver that the HTTP clients use. */
    public static final Dns DNS = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            HttpDns dns = instance;
            return dns == null ? Dns.SYSTEM.lookup(hostname) : dns.gslb.lookup(hostname);
        }
    };

    private final com.ju.lib.datacommunication.network.http.dns.HttpDns gslb;

    private HttpDns(Builder builder, boolean debug, DeviceInfo deviceInfo, File cacheDir) {
        HttpStack.HttpStackConfig config = new HttpStack.HttpStackConfig();
        config.setConnectTimeOut(builder.connectTimeOut);
        config.setReadTimeOut(builder.dnsTimeOut);
        config.setEnableLog(debug);
        if (cacheDir != null) cacheDir.mkdirs();
        gslb = new com.ju.lib.datacommunication.network.http.dns.HttpDns(new HiHttpClient(new HttpStackImpl(config, null)),
                cacheDir, deviceInfo.getDeviceId(), null, null, null, null);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void initialize(HttpDns dns) {
        instance = dns;
    }

    public static class Builder {
        private long dnsTimeOut = 10 * 1000L;
        private long connectTimeOut = 10 * 1000L;

        public Builder dnsTimeOut(long millis) {
            this.dnsTimeOut = millis;
            return this;
        }

        public Builder connectTimeOut(long millis) {
            this.connectTimeOut = millis;
            return this;
        }

        public HttpDns build(boolean debug, DeviceInfo deviceInfo, File cacheDir) {
            return new HttpDns(this, debug, deviceInfo, cacheDir);
        }
    }
}
