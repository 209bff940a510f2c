/*
 * Static entry points for a payment flow: one closes the payment activity if one is shown, the
 * other fetches a payment QR code URL and reports it through a callback. The fetch runs on a new
 * thread and passes every order field unchanged to PayQRRequest.requestPayQRInfo. It then turns
 * the result into a call to onCallBack with the URL, or to onCallError with a message. Callbacks
 * run on that worker thread, not the UI thread, so a caller that updates views must switch threads
 * itself.
 */
package com.dalsaria.dangbeipaysdknew;

import android.text.TextUtils;

import com.dalsaria.dangbeipaysdknew.http.PayLogUtils;
import com.dalsaria.dangbeipaysdknew.http.PayQRRequest;
import com.dalsaria.dangbeipaysdknew.model.PayQRResult;

public class DalsaRiaPayManager {

    private static final String TAG = "DalsaRiaPayManager";

    /**
     * 关闭支付窗口
     */
    public static void closePayWindow() {
        try {
            // A null instance means there is nothing to close, so the method returns quietly.
            DalsaRiaPayActivity dalsaRiaPayActivity = DalsaRiaPayActivity.getInstance();
            if (dalsaRiaPayActivity == null) {
                return;
            }
            dalsaRiaPayActivity.finish();
        } catch (Exception e) {
            // Any exception from getting or finishing the activity is printed and swallowed, so
            // callers never see a failure.
            e.printStackTrace();
        }
    }

    /**
     * 加密生成二维码
     *
     * @param orderId       游戏订单ID（String,必填）
     * @param subject       订单名称（String,必填）
     * @param total_fee     支付金额（String,必填）
     * @param notify_url    回调地址（String,必填）
     * @param merchant_id   商户ID（String,必填）
     * @param prod_id       当贝渠道号（String,必填）
     * @param device_id     设备ID（String,必填）
     * @param uid           自身帐户ID（String,必填）
     * @param req_timestamp 请求时间 时间戳（String,必填）
     * @param signMsg       签名内容
     * @param sdkType       SDK的版本号
     * @param extra         附加参数
     */
    public static void getPayQRInfo(
            final String orderId,
            final String subject,
            final String total_fee,
            final String notify_url,
            final String merchant_id,
            final String prod_id,
            final String device_id,
            final String uid,
            final String req_timestamp,
            final String signMsg,
            final String sdkType,
            final String extra,
            final DalsaRiaPayQRInterface callback) {
        // Each call starts its own thread with no pooling or cancelling, so the method returns at
        // once and the result arrives later on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no callback the request is never sent, since nobody could receive its
                // result.
                if (callback == null) {
                    return;
                }
                try {
                    PayQRResult payQRResult = PayQRRequest.requestPayQRInfo(
                            orderId,
                            subject,
                            total_fee,
                            notify_url,
                            merchant_id,
                            prod_id,
                            device_id,
                            uid,
                            req_timestamp,
                            signMsg,
                            sdkType,
                            extra);
                    if (payQRResult == null) {
                        // A null result is reported as an error rather than thrown.
                        callback.onCallError("********返回 payQRInfo 为空");
                        return;
                    }
                    // Only code 0 counts as success; any other code is passed on as a server
                    // error.
                    if (payQRResult.getCode() == 0) {
                        //获取结果
                        if (payQRResult.getData() != null && !TextUtils.isEmpty(payQRResult.getData().getQrCodeUrl())) {
                            String qrInfo = payQRResult.getData().getQrCodeUrl();
                            callback.onCallBack(qrInfo);
                        } else {
                            // A success code without a non-empty QR URL is still reported as an
                            // error.
                            callback.onCallError("********返回二维码 url 为空");
                        }
                    } else {
                        //返回错误
                        String error_msg = payQRResult.getMessage();
                        // A null server message falls back to the fixed text "error".
                        if (error_msg != null) {
                            callback.onCallError(error_msg);
                        } else {
                            callback.onCallError("error");
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the request or from the callback is logged, and its
                    // toString is sent to onCallError.
                    PayLogUtils.e(e.toString());
                    callback.onCallError(e.toString());
                }
            }
        }).start();
    }
}
