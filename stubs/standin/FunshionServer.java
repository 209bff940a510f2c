/*
 * Stand-in (not Funshion's code): the Funshion pay server (pay-api.example) and the Funshion
 * statistics collector (collector.example), for the SDK in com.obrilor.
 * - GET /app/v1/key?appPkgName=P gives the app's key, made here once per package, in
 *   {"retCode":200,"data":KEY}, AES-encrypted with the SDK's built-in key and Base64-encoded, as
 *   the SDK's BaseTask decrypts it; a package in REFUSED gets retCode 403.
 * - POST /api/sdk_pay/url checks the order form's sign (MD5 with the app's key) and amount and
 *   answers the order's pay URL; no order is ever paid.
 * - GET /{service}/{func}?... on the collector keeps the reported row in REPORTS, after the scheme
 *   that it came over.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class FunshionServer {
    /** The key that the SDK's BaseTask decrypts the key answer with. */
    private static final String SDK_KEY = "REPLACE_WITH_KEY";
    private static final Map<String, String> APP_KEYS = new ConcurrentHashMap<>();
    /** Packages the pay server refuses a key (as for an app not registered with it). */
    public static final Set<String> REFUSED = ConcurrentHashMap.newKeySet();
    /** Scheme, path and query of each request the collector received. */
    public static final List<String> REPORTS = new CopyOnWriteArrayList<>();

    private FunshionServer() {
    }

    static void payApi(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex, StubServer.body(ex));
        String path = ex.getRequestURI().getPath();
        if (path.equals("/app/v1/key")) {
            StubServer.reply(ex, 200, encrypt(appKey(p.get("appPkgName"))));
        } else if (path.equals("/api/sdk_pay/url") && "POST".equals(ex.getRequestMethod())) {
            StubServer.reply(ex, 200, order(p).toString());
        } else {
            StubServer.reply(ex, 404, "no such path");
        }
    }

    static void collector(HttpExchange ex) throws IOException {
        REPORTS.add((ex instanceof HttpsExchange ? "https:" : "http:") + ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getQuery());
        StubServer.reply(ex, 200, "");
    }

    private static JSONObject appKey(String pkg) {
        if (pkg == null || pkg.isEmpty() || REFUSED.contains(pkg)) {
            return answer(403, "app not registered", null);
        }
        return answer(200, "", APP_KEYS.computeIfAbsent(pkg, k -> String.format("%016x", new SecureRandom().nextLong())));
    }

    private static JSONObject order(Map<String, String> p) {
        String key = APP_KEYS.get(String.valueOf(p.get("appPkgName")));
        if (key == null) return answer(403, "app not registered", null);
        String sign = md5(p.get("accountId") + p.get("appOrderCode") + p.get("appPkgName") + p.get("orderType")
                + p.get("commodityId") + p.get("commodityType") + p.get("payMoney") + p.get("ctime") + key);
        if (!sign.equals(p.get("sign"))) return answer(401, "sign error", null);
        BigDecimal money;
        try {
            money = new BigDecimal(p.get("payMoney"));
        } catch (RuntimeException e) {
            money = BigDecimal.ZERO;
        }
        if (money.signum() <= 0) return answer(400, "payMoney invalid", null);
        String code = p.get("appOrderCode");
        String payUrl = "https://pay-api.example/pay/qr?appOrderCode=" + enc(code) + "&payMoney=" + money.toPlainString()
                + "&commodityName=" + enc(p.get("commodityName"));
        return answer(200, "ok", new JSONObject(Map.of("appOrderCode", code, "payUrl", payUrl)).toString());
    }

    private static JSONObject answer(int code, String msg, String data) {
        JSONObject o = new JSONObject();
        try {
            o.put("retCode", code).put("retMsg", msg);
            if (data != null) o.put("data", data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static String encrypt(JSONObject answer) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SDK_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(answer.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8);
    }
}
