/*
 * Stand-in (not Xiaomi's server): Xiaomi's TV pay server, answering MitvClient.createShortkey.
 * GET /shortkey/create answers {"status":0,"orderId":...,"shortKey":...} with a short key made from
 * the order it was sent; an order without appId or orderId, or without a price above 0, is refused
 * with {"status":1,"msg":...}. It never reports an order paid.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public final class XiaomiServer implements HttpHandler {
    public static final String[] HOSTS = {"tvpay.mitv.com", "sandbox.tvpay.mitv.com"};

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex, StubServer.body(ex));
        if (!ex.getRequestURI().getPath().equals("/shortkey/create")) {
            StubServer.reply(ex, 404, "{\"status\":404,\"msg\":\"no such path\"}");
            return;
        }
        String refusal = empty(p.get("appId")) ? "missing appId" : empty(p.get("orderId")) ? "missing orderId"
                : !p.getOrDefault("price", "").matches("[1-9][0-9]*") ? "bad price" : null;
        if (refusal != null) {
            StubServer.reply(ex, 200, "{\"status\":1,\"msg\":\"" + refusal + "\"}");
            return;
        }
        String order = p.get("appId") + "|" + p.get("orderId") + "|" + p.get("price");
        StubServer.reply(ex, 200, "{\"status\":0,\"orderId\":\"" + p.get("orderId") + "\",\"shortKey\":\"" + shortKey(order) + "\"}");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String shortKey(String order) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(order.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, digest).toString(36).substring(0, 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
