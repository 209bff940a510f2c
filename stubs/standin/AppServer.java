/*
 * Stand-in (not the school's server): the app's upgrade download. The page names the APK's address in
 * upgradeApp's download_url; this serves the app's latest build (target/resources.ap_, the package
 * that aapt made from this build's manifest and resources) for any path ending in .apk.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class AppServer implements HttpHandler {
    @Override
    public void handle(HttpExchange ex) throws IOException {
        File apk = new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts")).getAbsoluteFile().getParentFile().getParentFile();
        apk = new File(apk, "target/resources.ap_");
        if (!ex.getRequestURI().getPath().endsWith(".apk") || !apk.isFile()) {
            StubServer.reply(ex, 404, "no such file " + ex.getRequestURI().getPath());
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, apk.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(apk.toPath(), out);
        }
    }
}
