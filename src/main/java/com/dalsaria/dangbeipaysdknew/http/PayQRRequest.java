package com.dalsaria.dangbeipaysdknew.http;

import com.dalsaria.dangbeipaysdknew.model.PayQRResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 请求支付二维码
 */
public class PayQRRequest {

    private static final String PAY_QR_URL = "https://pay.dalsaria.com/api/pay/qrcode";

    public static PayQRResult requestPayQRInfo(String orderId, String subject, String total_fee, String notify_url,
                                               String merchant_id, String prod_id, String device_id, String uid,
                                               String req_timestamp, String signMsg, String sdkType, String extra) throws Exception {
        String[][] params = {{"order_id", orderId}, {"subject", subject}, {"total_fee", total_fee},
                {"notify_url", notify_url}, {"merchant_id", merchant_id}, {"prod_id", prod_id},
                {"device_id", device_id}, {"uid", uid}, {"req_timestamp", req_timestamp},
                {"sign", signMsg}, {"sdk_type", sdkType}, {"extra", extra}};
        StringBuilder body = new StringBuilder();
        for (String[] param : params) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(param[0]).append('=').append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(PAY_QR_URL).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            in.close();
            String text = bytes.toString("UTF-8");
            PayLogUtils.e("payQRInfo: " + text);

            JSONObject json = new JSONObject(text);
            JSONObject data = json.optJSONObject("data");
            return new PayQRResult(json.optInt("code", -1), json.optString("message", null),
                    data == null ? null : new PayQRResult.Data(data.optString("qrCodeUrl", null)));
        } finally {
            conn.disconnect();
        }
    }
}
