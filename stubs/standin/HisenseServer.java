/*
 * Stand-in (not the vendor's code): the Hisense servers that the game SDK calls, by host —
 * the pay server (payment.example, api-pay.tvpay.example): pay permission, poll policy, order
 * status; the QR short-URL server (portal-qrconvert.tvportal.example, qrcode.example): answers the
 * signed pay or real-name QR request with a short link for the QR, making the pay order; the account servers
 * (account.example, account-api.tvservice.example): nick name, real-name records, rich text, play
 * time and event reports; and the HTTP DNS server (httpdns.tvservice.example).
 * The sign of every pay, QR and account request is checked: MD5 with the game's pay key (md5key
 * requests) or with the shared sign key, or the MD5 digest encrypted with the cloud's public key
 * (opened here with its private key). The DNS and user base-info requests carry no sign, and none is
 * checked (base info is found by the access token). Every order stays unpaid; only a test's own call
 * (markPaid) pays one.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

public final class HisenseServer implements HttpHandler {
    public static final String[] HOSTS = {"payment.example", "api-pay.tvpay.example", "portal-qrconvert.tvportal.example",
            "qrcode.example", "account.example", "account-api.tvservice.example", "httpdns.tvservice.example"};
    /** The shared keys of the sign of requests (SignHelper) and of responses and account requests (HiCloudKey). */
    private static final String SIGN_KEY = "a8d3f1c65b2e4907";
    private static final String CLOUD_KEY = "5c0e9b7a21d84f36";
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBANYxujc90ZlSML1snKUs7a8QR6zBL6gd63aoB/W3bqrtwb4MYk0C6KIVmqub8SXTeSOm0eH3j9ZmSKdrJEVxPDZl7u7/qvotB++1z7e+XSCYSqeoS736jlyM5tSFMRML4JLK0lJzomUz78kQJNjnMsQ2LBPPvDBn/PysA8Y/risrAgMBAAECgYEAiFO+IcrGzL7zJp0qVjbyUKob9GhA3M+uPidUaaAGX+RTm5JmPn3Lct4tQ2xNX7XpNDfI/fmDIwKW23fl7gzUNOB8wgCp1dYw2XvQsOc4E9eCpFrDy6XzoOcokit34rR/SbH9KFuzWdJhKW197Dv6ZKdGuQe4ReR4DZLsJuhlvIECQQD7G/uADbCAVmm8AeqnKS4D8y/QfAuKqL10WUQ+gEnG1Y5CEUrT1dofAbInSIl8lG6ToV5CeMQMNXbu/LSIosCFAkEA2l2wP8/RxpOTQLzubdscBWzNY37wiTx74AgOb0hQzdHHpOUBL+Fs5mpVqnXUtRwF43qBOOdtXEhxWB6TgPVj7wJBAImbWgVgexq5QBQhUL/uFyNe/xLXB1QjCD9cM8O0dbmaiey2oTTY+kEHouNYIs+8X6RTR95RY8309oocvaoq1ikCQDlVNexbLTHdF2F8+YEAcWf/PCHud0shBUk59EhFjWmstaVWtywSHNyWeK2LyHBQzj7+sCT3pl//aTsAtCu8wiMCQGWjH9s79WNjOrmGzG6PtzEGkKehd4ARh0ehX1giSuOlF0qXQEt39+5uTUJmBjHN5ZRpJit6hYgdjOgyzTQ0mjs=";

    /** An order made from a pay QR request. Order status: 1 waiting for payment, 2 paid. */
    public static final class Order {
        public final String customerId;
        public volatile int status = 1;
        /** How many times the order's status was asked. */
        public final AtomicInteger queries = new AtomicInteger();

        Order(Map<String, String> p) {
            customerId = p.get("customerId");
        }
    }

    private static final Map<String, String> PAY_KEYS = new ConcurrentHashMap<>();
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    /** The pay key that the pay platform gave a game (package name). */
    public static void payKey(String packageName, String md5Key) {
        PAY_KEYS.put(packageName, md5Key);
    }

    public static void reset() {
        ORDERS.clear();
    }

    public static Order order(String tradeNum) {
        return ORDERS.get(tradeNum);
    }

    /** A test's own call: the user paid the order. */
    public static void markPaid(String tradeNum) {
        ORDERS.get(tradeNum).status = 2;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = StubServer.params(ex, StubServer.body(ex));
        if (host.startsWith("httpdns.")) {
            dns(ex, p.get("host"));
        } else if (path.equals("/pay/pay_permission_check")) {
            String key = PAY_KEYS.get(p.get("packageName"));
            boolean ok = key != null && md5(signString(p) + key).equals(p.get("sign"));
            StubServer.reply(ex, 200, ok ? "<response><resultCode>0</resultCode><resultMsg>ok</resultMsg></response>"
                    : "<response><resultCode>1</resultCode><errorCode>03005</errorCode><errordesc>认证失败</errordesc></response>");
        } else if (path.startsWith("/payorder/query/")) {
            if (!sharedSigned(p)) {
                json(ex, "{\"resultCode\":\"40001\",\"errorCode\":\"03005\",\"errordesc\":\"认证失败\"}");
            } else if (path.endsWith("/getPollPolicy")) {
                json(ex, "{\"resultCode\":\"0\",\"delay\":5,\"interval\":3,\"maxTimes\":50}");
            } else {
                Order order = ORDERS.get(String.valueOf(p.get("outTradeNo")));
                if (order != null) order.queries.incrementAndGet();
                json(ex, order == null ? "{\"resultCode\":1,\"errorCode\":\"03004\",\"errordesc\":\"order not found\"}"
                        : "{\"resultCode\":0,\"orderStatus\":" + order.status + ",\"tradeStatusDesc\":\""
                        + (order.status == 2 ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY") + "\"}");
            }
        } else if (path.equals("/qrConvert/genShortUrl")) {
            shortUrl(ex, p);
        } else if (path.equals("/cam/user/get_customer_baseinfo")) {
            HisenseAccount.User user = HisenseAccount.byToken(p.get("accessToken"));
            StubServer.reply(ex, 200, user == null
                    ? "{\"response\":{\"resultCode\":1,\"errorCode\":\"02001\",\"errordesc\":\"token invalid\"}}"
                    : "{\"response\":{\"resultCode\":0,\"nickName\":\"" + user.name + "\",\"customerPicUrl\":\"https://account.example/avatar/" + user.customerId + ".png\"}}");
        } else {
            account(ex, path, p);
        }
    }

    private static void dns(HttpExchange ex, String host) throws IOException {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress a : InetAddress.getAllByName(host)) ips.add(a.getHostAddress());
        } catch (Exception e) {
            StubServer.reply(ex, 404, "");
            return;
        }
        StubServer.reply(ex, 200, String.join(",", ips));
    }

    /** The pay QR (type 17) makes the order; the real-name QR (type 16) gets its link only. */
    private static void shortUrl(HttpExchange ex, Map<String, String> p) throws IOException {
        if (!cloudSigned(p)) {
            json(ex, "{\"resultCode\":1,\"errorCode\":\"03005\",\"errordesc\":\"认证失败\"}");
            return;
        }
        if ("17".equals(p.get("type"))) {
            if (p.get("outTradeNo") == null || p.get("totalFee") == null) {
                json(ex, "{\"resultCode\":1,\"errorCode\":\"03004\",\"errordesc\":\"参数异常\"}");
                return;
            }
            ORDERS.putIfAbsent(p.get("outTradeNo"), new Order(p));
        }
        String id = Integer.toString(NEXT.getAndIncrement(), 36);
        String response = "{\"resultCode\":0}";
        StubServer.reply(ex, 200, "{\"response\":" + response + ",\"data\":\"https://qrcode.example/s/" + id
                + "\",\"signatureServer\":\"" + md5(response + CLOUD_KEY) + "\"}");
    }

    private static void account(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        String sign = p.remove("sign");
        String header = ex.getRequestHeaders().getFirst("X-Sign-For");
        if (!md5(signString(p) + CLOUD_KEY).equals(sign != null ? sign : header)) {
            StubServer.reply(ex, 403, "{\"resultCode\":1,\"errordesc\":\"认证失败\"}");
            return;
        }
        HisenseAccount.User user = HisenseAccount.byToken(p.get("accessToken"));
        long customerId = user == null ? -1 : user.customerId;
        if (path.equals("/account/realname/get_real_info")) {
            HisenseAccount.RealName real = user == null ? null : HisenseAccount.realName(customerId);
            StubServer.reply(ex, 200, "{\"realList\":[" + (real == null ? ""
                    : "{\"certNo\":\"" + real.certNo + "\",\"age\":" + real.age + "}") + "]}");
        } else if (path.equals("/account/richtext/get_rich_text")) {
            StubServer.reply(ex, 200, "{\"richContents\":[{\"sceneCode\":\"" + p.get("sceneCode")
                    + "\",\"content\":\"<p>未成年人每日游戏时间不超过" + HisenseAccount.MINOR_SECONDS_A_DAY / 60 + "分钟，22时至次日8时不得游戏。</p>\"}]}");
        } else if (path.equals("/game/prevent/get_rest_time")) {
            long rest = HisenseAccount.restSeconds(customerId);
            StubServer.reply(ex, 200, "{\"resultCode\":0,\"data\":[{\"result\":0,\"extInfo\":{\"rest\":"
                    + (rest < 0 ? Integer.MAX_VALUE : rest) + ",\"tips\":\"今日游戏时间已用完\"}}]}");
        } else if (path.equals("/game/event/report")) {
            if ("400001".equals(p.get("eventcode")) && p.get("customerId") != null) {
                HisenseAccount.played(Long.parseLong(p.get("customerId")), Long.parseLong(p.get("duration")));
            }
            StubServer.reply(ex, 200, "{\"resultCode\":0}");
        } else {
            StubServer.reply(ex, 404, "");
        }
    }

    private static void json(HttpExchange ex, String response) throws IOException {
        StubServer.reply(ex, 200, "{\"response\":" + response + ",\"signatureServer\":\"" + md5(response + CLOUD_KEY) + "\"}");
    }

    private static boolean sharedSigned(Map<String, String> p) {
        String sign = p.remove("sign");
        return sign != null && sign.equals(md5(signString(p) + SIGN_KEY));
    }

    /** The request's MD5 digest, encrypted with the cloud's public key, opened with its private key. */
    private static boolean cloudSigned(Map<String, String> p) {
        String sign = p.remove("sign");
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] digest = cipher.doFinal(Base64.getDecoder().decode(sign));
            return Arrays.equals(digest, MessageDigest.getInstance("MD5").digest(signString(p).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return false;
        }
    }

    /** Non-empty values sorted by key, "k=v" joined by "&" (the sign is not part of it). */
    private static String signString(Map<String, String> p) {
        List<String> keys = new ArrayList<>(p.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            String v = p.get(k);
            if (k.equals("sign") || v == null || v.isEmpty()) continue;
            sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(v);
        }
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
