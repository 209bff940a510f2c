/*
 * Stand-in (not the vendor's code) for the TOP pay gateway that the Ali TV pay SDK
 * (com.yunos.tv.apppaysdk) calls at https://gw.api.taobao.com/router/rest: checks the app key and
 * the MD5 sign of the request, makes an order from what it was sent (it stays unpaid: this stand-in
 * never reports an order paid unless a test marks it so), answers its status, and cancels a monthly order that it knows.
 * Errors come in the gateway's error_response form.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AliServer implements HttpHandler {
    /** The app registered with the gateway: its app key and secret (the app's manifest meta-data). */
    static final String APP_KEY = "24681357";
    static final String APP_SECRET = "5f1e0c2a9b7d4e3f8a6c1b0d2e4f6a8c";

    private static final Map<String, Map<String, String>> ORDERS_BY_CP_NO = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> ORDERS_BY_NO = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    /** For a test's own use only: the payer has paid the order with this trade number. */
    public static void markPaid(String tradeNo) {
        ORDERS_BY_NO.get(tradeNo).put("status", "PAID");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex, StubServer.body(ex));
        if (!APP_KEY.equals(p.get("app_key"))) {
            StubServer.reply(ex, 200, error("29", "Invalid app Key", null, null));
        } else if (!sign(p).equals(p.get("sign"))) {
            StubServer.reply(ex, 200, error("25", "Invalid signature", null, null));
        } else if ("youku.ott.pay.order.createorder".equals(p.get("method"))) {
            StubServer.reply(ex, 200, create(p));
        } else if ("youku.ott.pay.order.queryorder".equals(p.get("method"))) {
            Map<String, String> order = ORDERS_BY_NO.get(String.valueOf(p.get("order_no")));
            StubServer.reply(ex, 200, order == null ? error("15", "Remote service error", "10001", "order not found")
                    : "{\"youku_ott_pay_order_queryorder_response\":{\"data\":{\"order_no\":\"" + order.get("trade_no")
                    + "\",\"order_status\":\"" + order.get("status") + "\"}}}");
        } else if ("youku.ott.pay.order.deleteorder".equals(p.get("method"))) {
            StubServer.reply(ex, 200, cancel(p));
        } else {
            StubServer.reply(ex, 200, error("22", "Invalid method", null, null));
        }
    }

    private static String create(Map<String, String> p) {
        for (String field : new String[]{"order_no", "product_id", "product_name", "price"}) {
            if (p.get(field) == null) return error("15", "Remote service error", "10001", "missing parameter: " + field);
        }
        for (String field : new String[]{"price", "real_price"}) {
            if (p.containsKey(field) && !isAmount(p.get(field))) return error("15", "Remote service error", "10001", "invalid parameter: " + field);
        }
        if (!"0".equals(p.get("order_type")) && !"1".equals(p.get("order_type"))) {
            return error("15", "Remote service error", "10010", "invalid order_type: " + p.get("order_type"));
        }
        Map<String, String> order = new ConcurrentHashMap<>(p);
        order.put("trade_no", "YK" + NEXT.incrementAndGet());
        order.put("status", "WAITING_FOR_PAY");
        if (ORDERS_BY_CP_NO.putIfAbsent(p.get("order_no"), order) != null) {
            return error("15", "Remote service error", "10007", "order_no exists: " + p.get("order_no"));
        }
        ORDERS_BY_NO.put(order.get("trade_no"), order);
        return "{\"youku_ott_pay_order_createorder_response\":{\"data\":{\"order_no\":\"" + order.get("trade_no")
                + "\",\"cp_order_no\":\"" + p.get("order_no") + "\",\"qr_code\":\"https://gw.api.taobao.com/pay/qr?order_no="
                + order.get("trade_no") + "\"}}}";
    }

    private static String cancel(Map<String, String> p) {
        Map<String, String> order = p.get("original_order_no") == null ? null : ORDERS_BY_CP_NO.get(p.get("original_order_no"));
        if (order == null) {
            return error("15", "Remote service error", "10017", "original order not found");
        } else if (!"1".equals(order.get("order_type"))) {
            return error("15", "Remote service error", "10019", "original order is not a monthly order");
        } else if (p.get("product_id") != null && !p.get("product_id").equals(order.get("product_id"))) {
            return error("15", "Remote service error", "10018", "product does not match the original order");
        } else if (order.putIfAbsent("cancelled", "true") != null) {
            return error("15", "Remote service error", "10014", "original order already cancelled");
        }
        return "{\"youku_ott_pay_order_deleteorder_response\":{\"data\":{\"order_no\":\"" + order.get("trade_no")
                + "\",\"cp_order_no\":\"" + order.get("order_no") + "\"},\"request_id\":\"" + NEXT.incrementAndGet() + "\"}}";
    }

    private static boolean isAmount(String value) {
        try {
            return new BigDecimal(value).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** TOP md5 sign: secret, then each non-empty parameter but sign as key+value in key order, then secret. */
    private static String sign(Map<String, String> p) {
        StringBuilder sb = new StringBuilder(APP_SECRET);
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!"sign".equals(e.getKey()) && !e.getValue().isBlank()) sb.append(e.getKey()).append(e.getValue());
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.append(APP_SECRET).toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String error(String code, String msg, String subCode, String subMsg) {
        return "{\"error_response\":{\"code\":" + code + ",\"msg\":\"" + msg + "\""
                + (subCode == null ? "" : ",\"sub_code\":\"" + subCode + "\",\"sub_msg\":\"" + subMsg + "\"") + "}}";
    }
}
