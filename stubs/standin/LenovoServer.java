/*
 * Stand-in (not Lenovo's servers): the Lenovo ID cloud and the Lepay order server, at the host
 * names that com.lenovo.stv.payment names (stubs/hosts).
 * - ID cloud: SMS register code (the "SMS" is printed and kept for the test that reads it),
 *   register with password and code, login by password, the QR-login status (no phone scans
 *   here, so it stays waiting), the real-name check. It keeps the accounts registered through it
 *   (or given by the start's input, -Dlaunch.lenovo.account=MOBILE:PASSWORD).
 * - Lepay: createOrder makes an order and its pay QR page from the request; no order is ever paid.
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

public final class LenovoServer implements HttpHandler {
    public static final String ID_HOST = "api.stvcloud.example";
    public static final String REGISTER_HOST = "api.example";
    public static final String AUTH_HOST = "auth.example";
    public static final String LEPAY_HOST = "bss.paygate.example";

    private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    private static final Map<String, String> ACCOUNT_IDS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(10086001);

    /** The last register code "sent by SMS" to this mobile, as the phone's owner would read it. */
    public static String smsCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    /** The account of this mobile, as signed in on the TV by the Lenovo ID app (made if new). */
    public static JSONObject signIn(String mobile) {
        if (!PASSWORDS.containsKey(mobile)) account(mobile, UUID.randomUUID().toString());
        return loggedIn(mobile).getJSONObject("data");
    }

    /** An account of this mobile with this password at the cloud (made if new), as registered before. */
    public static void account(String mobile, String password) {
        if (PASSWORDS.put(mobile, password) == null) ACCOUNT_IDS.put(mobile, String.valueOf(NEXT_ID.getAndIncrement()));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = StubServer.params(ex, StubServer.body(ex));
        switch (path) {
            case "/lid/lidcloud/sendRegCode":
                sendRegCode(ex, p.get("mobile"));
                break;
            case "/lid/lidcloud/registerWithPswCode":
                register(ex, p);
                break;
            case "/lid/lidcloud/loginByPsw":
                login(ex, p);
                break;
            case "/lid/lidcloud/checkeScanLoginStatus":
                StubServer.reply(ex, 200, answer(201, "waiting", "二维码未扫描").toJSONString());
                break;
            case "/lid/realIdentity":
                realIdentity(ex, p);
                break;
            case "/lepay/createOrder":
                createOrder(ex, p);
                break;
            case "/lepay/qrcode":
                qrPage(ex, ORDERS.get(String.valueOf(p.get("orderNo"))));
                break;
            default:
                StubServer.reply(ex, 404, "no such path " + path);
        }
    }

    private static JSONObject answer(int code, String status, String message) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("status", status);
        o.put("message", message);
        return o;
    }

    private static void sendRegCode(HttpExchange ex, String mobile) throws IOException {
        if (mobile == null || mobile.isEmpty()) {
            StubServer.reply(ex, 200, answer(400, "fail", "手机号为空").toJSONString());
            return;
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        SMS_CODES.put(mobile, code);
        System.out.println("[Lenovo ID stand-in] SMS to " + mobile + ": register code " + code);
        StubServer.reply(ex, 200, answer(200, "success", "验证码已发送").toJSONString());
    }

    private static void register(HttpExchange ex, Map<String, String> p) throws IOException {
        String mobile = p.get("mobile");
        String code = SMS_CODES.get(String.valueOf(mobile));
        if (code == null || !code.equals(p.get("code"))) {
            StubServer.reply(ex, 200, answer(401, "fail", "验证码错误").toJSONString());
        } else if (PASSWORDS.containsKey(mobile)) {
            StubServer.reply(ex, 200, answer(402, "fail", "该手机号已注册").toJSONString());
        } else {
            SMS_CODES.remove(mobile);
            account(mobile, p.get("password"));
            StubServer.reply(ex, 200, loggedIn(mobile).toJSONString());
        }
    }

    private static void login(HttpExchange ex, Map<String, String> p) throws IOException {
        String mobile = p.get("mobile");
        String password = mobile == null ? null : PASSWORDS.get(mobile);
        if (password == null) {
            StubServer.reply(ex, 200, answer(404, "fail", "账号不存在").toJSONString());
        } else if (!password.equals(p.get("password"))) {
            StubServer.reply(ex, 200, answer(403, "fail", "密码错误").toJSONString());
        } else {
            StubServer.reply(ex, 200, loggedIn(mobile).toJSONString());
        }
    }

    private static JSONObject loggedIn(String mobile) {
        long now = System.currentTimeMillis();
        JSONObject user = new JSONObject();
        user.put("accountID", ACCOUNT_IDS.get(mobile));
        user.put("userName", mobile);
        JSONObject data = new JSONObject();
        data.put("accountId", ACCOUNT_IDS.get(mobile));
        data.put("tgt", "TGT-" + UUID.randomUUID());
        data.put("tgtTime", String.valueOf(now));
        data.put("tgtTTL", "2592000");
        data.put("st", "ST-" + UUID.randomUUID());
        data.put("stTime", String.valueOf(now));
        data.put("stTTL", "86400");
        data.put("userInfo", user);
        JSONObject o = answer(200, "success", "登录成功");
        o.put("data", data);
        return o;
    }

    private static void realIdentity(HttpExchange ex, Map<String, String> p) throws IOException {
        JSONObject o = new JSONObject();
        String id = String.valueOf(p.get("idnumber"));
        if (!ACCOUNT_IDS.containsValue(String.valueOf(p.get("lenovoId")))) {
            o.put("code", 1);
            o.put("msg", "账号未登录");
        } else if (!id.matches("\\d{17}[0-9Xx]")) {
            o.put("code", 2);
            o.put("msg", "身份证号不正确");
        } else {
            o.put("code", 0);
            o.put("msg", "认证成功");
        }
        StubServer.reply(ex, 200, o.toJSONString());
    }

    private static void createOrder(HttpExchange ex, Map<String, String> p) throws IOException {
        JSONObject o = new JSONObject();
        if (isEmpty(p.get("outTradeNo")) || isEmpty(p.get("totalFee")) || isEmpty(p.get("sign"))) {
            o.put("code", 400);
            o.put("msg", "缺少订单参数");
        } else {
            String orderNo = "LP" + NEXT_ID.getAndIncrement();
            ORDERS.put(orderNo, p);
            o.put("code", 0);
            o.put("orderNo", orderNo);
            o.put("tradeStatus", "WAIT_BUYER_PAY");
            o.put("qrCode", "https://" + LEPAY_HOST + "/lepay/qrcode?orderNo=" + orderNo);
        }
        StubServer.reply(ex, 200, o.toJSONString());
    }

    private static void qrPage(HttpExchange ex, Map<String, String> order) throws IOException {
        if (order == null) {
            StubServer.reply(ex, 404, "no such order");
            return;
        }
        String way = "16".equals(order.get("qrPayMode")) ? "微信" : "支付宝";
        StubServer.reply(ex, 200, "<html><body>" + way + "扫码支付 " + order.get("subject") + " ¥"
                + order.get("totalFee") + " 订单 " + order.get("outTradeNo") + " 未支付</body></html>");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
