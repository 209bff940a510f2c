package com.net.httpdns.sdk.client.core;

import com.zalmevik.common.lib.util.DeviceInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * HTTP DNS: asks the vendor's DNS server for a host's addresses ("ip1,ip2"), keeps the last
 * answer in the cache folder, and falls back to the system resolver.
 */
public class HttpDns {
    public static final String SERVER = "httpdns.tvservice.example";
    private static volatile HttpDns instance;

    /** The resolver that the HTTP clients use. */
    public static final Dns DNS = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            HttpDns dns = instance;
            if (dns != null && !SERVER.equals(hostname)) {
                List<InetAddress> found = dns.resolve(hostname);
                if (!found.isEmpty()) return found;
            }
            return Dns.SYSTEM.lookup(hostname);
        }
    };

    private final long dnsTimeOut;
    private final long connectTimeOut;
    private final boolean debug;
    private final DeviceInfo deviceInfo;
    private final File cacheDir;

    private HttpDns(Builder builder, boolean debug, DeviceInfo deviceInfo, File cacheDir) {
        this.dnsTimeOut = builder.dnsTimeOut;
        this.connectTimeOut = builder.connectTimeOut;
        this.debug = debug;
        this.deviceInfo = deviceInfo;
        this.cacheDir = cacheDir;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void initialize(HttpDns dns) {
        instance = dns;
        if (dns.cacheDir != null) dns.cacheDir.mkdirs();
    }

    List<InetAddress> resolve(String host) {
        List<InetAddress> result = new ArrayList<>();
        String answer = null;
        File cache = cacheDir == null ? null : new File(cacheDir, host);
        try {
            URL url = new URL("http://" + SERVER + "/d?host=" + URLEncoder.encode(host, "UTF-8")
                    + "&deviceId=" + URLEncoder.encode(deviceInfo.getDeviceId(), "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout((int) connectTimeOut);
            conn.setReadTimeout((int) dnsTimeOut);
            if (conn.getResponseCode() == 200) {
                try (InputStream in = conn.getInputStream()) {
                    answer = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
                if (cache != null && !answer.isEmpty()) Files.write(cache.toPath(), answer.getBytes(StandardCharsets.UTF_8));
            }
            conn.disconnect();
        } catch (Exception e) {
            if (debug) e.printStackTrace();
        }
        try {
            if (answer == null && cache != null && cache.exists()) {
                answer = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).trim();
            }
            if (answer != null) {
                for (String ip : answer.split(",")) {
                    if (!ip.trim().isEmpty()) result.add(InetAddress.getByName(ip.trim()));
                }
            }
        } catch (Exception e) {
            if (debug) e.printStackTrace();
        }
        return result;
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
