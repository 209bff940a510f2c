/*
 * Asks the server for a payment URL for one order. doRequest builds a form body from the
 * PayOrderParams given to execute, signs selected fields with an MD5 over them plus the task key,
 * adds device details and posts it. The reply is plain JSON; handleResponse opens its nested data
 * string and passes the order code and pay URL to the callback as a PayQrCodeResponse, or lets
 * BaseTask report a non-200 retCode.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.util.Log;

import com.obrilor.sdk.api.IRequestCallback;
import com.obrilor.sdk.api.callback.PayQrCode;
import com.obrilor.sdk.internal.response.RawResponse;
import com.obrilor.sdk.internal.model.request.PayOrderParams;
import com.obrilor.sdk.internal.model.PayQrCodeResponse;
import com.obrilor.sdk.internal.util.HttpUtil;
import com.obrilor.sdk.internal.util.Md5Util;
import com.obrilor.sdk.internal.util.Utils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class PayOrderTask extends BaseTask {
    public PayOrderTask(Context context, String key, IRequestCallback<PayQrCodeResponse> callback) {
        super(context, key, callback);
    }

    @Override
    protected final boolean isParamValid() {
        // Rejects a missing input or one of another type, which BaseTask reports as -1005.
        return result != null && (result instanceof PayOrderParams);
    }

    @Override
    protected final boolean isEncrypted() {
        return false;
    }

    @Override
    protected final RawResponse doRequest() {
        RawResponse rawResponse = new RawResponse();
        PayOrderParams params = (PayOrderParams) result;
        // One timestamp serves both the signature and the ctime field, so the server can recompute
        // the same digest.
        long ctime = System.currentTimeMillis();
        String accountId = params.accountId;
        String appSrcOrderId = params.appOrderCode;
        // These nine values are joined without separators in this exact order, with the secret key
        // last; only the digest is sent, never the key. For example accountId a1, order o1,
        // package p, orderType 1, commodity c1, type 2, money 100, ctime 1000 and key k are hashed
        // as a1o1p1c121001000k.
        String md5String = accountId + appSrcOrderId + packageName + params.orderType
                + params.commodityId + params.commodityType + params.payMoney + ctime + key;
        String sign = Md5Util.md5(md5String);

        StringBuilder buffer = new StringBuilder();
        buffer.append("accountId=").append(accountId);
        buffer.append("&appPkgName=").append(packageName);
        buffer.append("&appOrderCode=").append(appSrcOrderId);
        buffer.append("&orderType=").append(params.orderType);
        buffer.append("&payMoney=").append(params.payMoney);
        // Only the two free-text names are URL-encoded; the other values go in raw, and a null
        // field appears as the text null.
        buffer.append("&commodityName=").append(encode(params.commodityName));
        buffer.append("&commodityId=").append(params.commodityId);
        buffer.append("&commodityCount=").append(params.commodityCount);
        buffer.append("&commodityType=").append(params.commodityType);
        buffer.append("&serverId=").append(params.serverId);
        buffer.append("&serverName=").append(encode(params.serverName));
        buffer.append("&mac=").append(Utils.getMac());
        buffer.append("&brand=").append("obrilor");
        buffer.append("&ctime=").append(ctime);
        buffer.append("&sign=").append(sign);

        /*
         * 添加用户是否已经安装了联盟功能大厅信息
         */
        boolean isOTTHallExist = Utils.isAppInstalled(context, "com.bestv.ott") == 1;
        // Sent as true or false; it is true only when the install check returns 1.
        buffer.append("&haveFunLauncher=").append(isOTTHallExist);

        // Device build fields are appended unencoded.
        buffer.append("&osBrand=").append(android.os.Build.BRAND);
        buffer.append("&manufacturer=").append(android.os.Build.MANUFACTURER);
        buffer.append("&model=").append(android.os.Build.MODEL);
        buffer.append("&product=").append(android.os.Build.PRODUCT);
        buffer.append("&device=").append(android.os.Build.DEVICE);

        Log.d("BaseTask", "PayOrderTask, doRequest, object = " + buffer.toString());
        Log.i("BaseTask", "package: " + packageName);

        // This local result shadows the field, which still holds the params.
        String result = HttpUtil.post(payUrl, buffer.toString());
        Log.d("BaseTask", "result:" + result);
        rawResponse.body = result;
        // Status is fixed at 200, so BaseTask never takes its status-failure branch here; a null
        // or empty reply ends as -1000 at JSON parsing.
        rawResponse.code = 200;
        return rawResponse;
    }

    /**
     * URL-encodes the text form of value as UTF-8; the catch would keep the raw text, though Java
     * guarantees UTF-8 support.
     */
    private static String encode(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    @Override
    public final boolean handleResponse(JSONObject object) {
        int retCode = object.optInt("retCode");
        if (retCode == 200) {
            // data holds a JSON object as a string and is parsed separately; if it doesn't parse,
            // -1002 is reported and returning true stops BaseTask from reporting a second failure.
            String json = object.optString("data");
            JSONObject obj = parseJson(json);
            if (obj == null) {
                if (callback != null) {
                    callback.onFailure(-1002, null);
                }
                return true;
            }
            // Missing fields become empty strings, so success is reported even without a pay URL.
            String appOrderCode = obj.optString("appOrderCode");
            String payUrl = obj.optString("payUrl");
            PayQrCode code = new PayQrCode(appOrderCode, payUrl);
            if (callback != null) {
                callback.onSuccess(new PayQrCodeResponse(retCode, object.optString("retMsg"), code));
            }
            return true;
        }
        // Any other retCode falls back to BaseTask's failure report with retCode and retMsg.
        return false;
    }
}
