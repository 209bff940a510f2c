/*
 * Stand-in (not Dangbei's server): Dangbei's pay server. POST /api/pay/qrcode answers the QR request
 * with a pay URL made from the order it was sent (a phone would open it; nothing here pays an order).
 * A request without order_id, subject or total_fee is refused with code 1 and its reason.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class DangbeiServer implements HttpHandler {
    public static final String HOST = "pay.dalsaria.com";

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex, StubServer.body(ex));
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api/pay/qrcode")) {
            for (String required : new String[]{"order_id", "subject", "total_fee"}) {
                if (p.get(required) == null || p.get(required).isEmpty()) {
                    StubServer.reply(ex, 200, "{\"code\":1,\"message\":\"missing " + required + "\"}");
                    return;
                }
            }
            String url = "https://" + HOST + "/pay?order_id=" + enc(p.get("order_id")) + "&subject=" + enc(p.get("subject"))
                    + "&total_fee=" + enc(p.get("total_fee"));
            StubServer.reply(ex, 200, "{\"code\":0,\"message\":\"ok\",\"data\":{\"qrCodeUrl\":\"" + url + "\"}}");
        } else {
            StubServer.reply(ex, 404, "{\"code\":404,\"message\":\"no such path\"}");
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
