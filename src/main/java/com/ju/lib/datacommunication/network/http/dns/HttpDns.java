package com.ju.lib.datacommunication.network.http.dns;

import com.ju.lib.datacommunication.network.http.builder.GetBuilder;
import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpStack;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GSLB (HTTP DNS): asks the vendor's DNS server for a host's addresses ("ip1,ip2") with the
 * device and app facts, keeps the last answer in the cache folder, and falls back to the system.
 */
public class HttpDns implements HttpStack.Dns {
    private static final String SERVER = "http://httpdns.tvservice.example/d";
    private final HiHttpClient client;
    private final File cacheDir;
    private final String deviceId, versionCode, versionName, packageName, juVersion;
    private volatile String customId = "";

    public HttpDns(HiHttpClient client, File cacheDir, String deviceId, String versionCode, String versionName,
            String packageName, String juVersion) {
        this.client = client;
        this.cacheDir = cacheDir;
        this.deviceId = deviceId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.packageName = packageName;
        this.juVersion = juVersion;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String answer = null;
        File cache = cacheDir == null ? null : new File(cacheDir, hostname);
        try {
            HiResponse response = new GetBuilder(client).url(SERVER).addQueryParams("host", hostname)
                    .addQueryParams("deviceId", deviceId).addQueryParams("customerId", customId)
                    .addQueryParams("appVersionCode", versionCode).addQueryParams("appVersionName", versionName)
                    .addQueryParams("appPackageName", packageName).addQueryParams("juVersion", juVersion).execute();
            if (response.isSuccessful()) {
                answer = response.getBody().string().trim();
                if (cache != null && !answer.isEmpty()) Files.write(cache.toPath(), answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            answer = null;
        }
        try {
            if (answer == null && cache != null && cache.exists()) {
                answer = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).trim();
            }
        } catch (Exception ignored) {
        }
        List<InetAddress> result = new ArrayList<InetAddress>();
        if (answer != null) {
            for (String ip : answer.split(",")) {
                if (!ip.trim().isEmpty()) result.add(InetAddress.getByName(ip.trim()));
            }
        }
        return result.isEmpty() ? Arrays.asList(InetAddress.getAllByName(hostname)) : result;
    }

    @Override
    public void resetCustomId(String customId) {
        this.customId = customId == null ? "" : customId;
    }
}
