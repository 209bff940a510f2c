/*
 * Stand-in (not the vendors' code): one HTTP and HTTPS server on this machine that answers
 * every outside server the app talks to, by host name and path. The host names that the code
 * names are mapped to 127.0.0.1 by stubs/hosts (the JVM's -Djdk.net.hosts.file); the HTTPS
 * certificate is made here with the JDK's keytool for those names and trusted by this JVM.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final String PASSWORD = "standin";
    private static final Map<String, HttpHandler> HOSTS = new ConcurrentHashMap<>();
    private static boolean started;

    static {
        // Dangbei pay
        register(new DangbeiServer(), DangbeiServer.HOST);

        // Funshion pay and statistics
        register(FunshionServer::payApi, "pay-api.example");
        register(FunshionServer::collector, "collector.example");

        // Ali TV pay
        register(new AliServer(), "gw.api.taobao.com");

        // Xiaomi pay
        register(new XiaomiServer(), XiaomiServer.HOSTS);

        // Hisense
        register(new HisenseServer(), HisenseServer.HOSTS);

        // Lenovo
        register(new LenovoServer(), LenovoServer.ID_HOST, LenovoServer.REGISTER_HOST, LenovoServer.AUTH_HOST,
                LenovoServer.LEPAY_HOST);

        // App (upgrade download)
        register(new AppServer(), "upgrade.school.example");

    }

    private StubServer() {
    }

    /** Each vendor's stand-in answers the hosts that the vendor's code names. */
    public static void register(HttpHandler handler, String... hosts) {
        for (String host : hosts) HOSTS.put(host, handler);
    }

    /** Starts the server on ports 80 and 443 of this machine, once. */
    public static synchronized void start() {
        if (started) return;
        try {
            String hostsFile = System.getProperty("jdk.net.hosts.file", "stubs/hosts");
            File store = new File(new File(hostsFile).getAbsoluteFile().getParentFile().getParentFile(), "target/standin-tls.p12");
            if (store.lastModified() < new File(hostsFile).lastModified()) store.delete(); // names added since
            makeCertificate(Files.readAllLines(Paths.get(hostsFile)), store);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

            HttpHandler dispatch = StubServer::dispatch;
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            http.createContext("/", dispatch);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(serverContext(store)));
            https.createContext("/", dispatch);
            https.start();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
        HttpHandler handler = host == null ? null : HOSTS.get(host);
        try {
            if (handler == null) reply(ex, 404, "no stand-in for " + host);
            else handler.handle(ex);
        } catch (RuntimeException e) {
            reply(ex, 500, String.valueOf(e));
        }
    }

    private static void makeCertificate(List<String> hostLines, File store) throws Exception {
        if (store.exists()) return;
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String line : hostLines) {
            String[] p = line.trim().split("\\s+");
            if (p.length < 2 || p[0].startsWith("#")) continue;
            for (int i = 1; i < p.length; i++) san.append(",dns:").append(p[i]);
        }
        store.getParentFile().mkdirs();
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD, "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=standin", "-ext", san.toString()).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
    }

    private static SSLContext serverContext(File store) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- helpers for the vendors' stand-ins ----

    public static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(out);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** The query string's and a form body's parameters together. */
    public static Map<String, String> params(HttpExchange ex, String body) {
        Map<String, String> map = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), map);
        parse(body, map);
        return map;
    }

    public static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", text.startsWith("{") ? "application/json;charset=utf-8" : "text/plain;charset=utf-8");
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
