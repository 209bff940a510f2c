package com.yunos.tv.apppaysdk.business;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.yunos.tv.apppaysdk.activity.PayResultActivity;
import com.yunos.tv.apppaysdk.activity.QrPayActivity;
import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CancelMonthlyOrderCallBack;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CancelMonthlyOrderParams;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;
import com.yunos.tv.apppaysdk.config.AppConfig;
import com.yunos.tv.apppaysdk.device.ActivityStack;
import com.yunos.tv.apppaysdk.device.ErrorCodeMapper;
import com.yunos.tv.apppaysdk.device.Logger;
import com.yunos.tv.apppaysdk.device.OrderParamsBuilder;
import com.yunos.tv.apppaysdk.net.NetClient;
import com.yunos.tv.apppaysdk.net.ResponseCallback;
import com.yunos.tv.apppaysdk.net.error.LocalError;
import com.yunos.tv.apppaysdk.net.response.CancelAuthResponse;
import com.yunos.tv.apppaysdk.net.response.CreateOrderResponse;
import com.yunos.tv.apppaysdk.net.response.OrderStatusResponse;

import java.io.IOException;

/**
 * 阿里TV支付SDK入口:下单(展示扫码支付页并跟踪支付状态)、取消连续包月
 */
public class AppPaySDK {

    private static final long QUERY_INTERVAL = 3000;

    private static AppPaySDK instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CreateOrderCallBack payCallBack;
    private String payingOrderNo;
    private OrderPayStatus lastStatus;

    private AppPaySDK() {
    }

    public static synchronized AppPaySDK getInstance() {
        if (instance == null) {
            instance = new AppPaySDK();
        }
        return instance;
    }

    public void createOrder(final CreateOrderParams params, final CreateOrderCallBack callBack) {
        AppConfig.load();
        NetClient.requestAsync(AppConfig.SERVER_URL, AppConfig.METHOD_CREATE_ORDER,
                OrderParamsBuilder.buildCreateOrderMap(params), new ResponseCallback<CreateOrderResponse>() {
                    @Override
                    protected void responseSuccess(CreateOrderResponse response) {
                        CreateOrderResponse.Data data = response.getData();
                        if (data == null || params.getOrderNo() == null || !params.getOrderNo().equals(data.getCpOrderNo())) {
                            callBack.createOrderFailed(ErrorCodeMapper.toBusinessError(LocalError.ORDER_NO_NOT_MATCH_ERROR.code));
                            return;
                        }
                        callBack.createOrderSuccess(data.getOrderNo());
                        showQrPay(data, params, callBack);
                    }

                    @Override
                    protected void responseFailure(String errorMsg, int errorCode) {
                        callBack.createOrderFailed(ErrorCodeMapper.toBusinessError(errorCode));
                    }

                    @Override
                    protected void requestFailure(IOException e) {
                        callBack.requestFailure(e.getMessage(), e);
                    }
                });
    }

    public void cancelMonthlyOrder(CancelMonthlyOrderParams params, final CancelMonthlyOrderCallBack callBack) {
        AppConfig.load();
        NetClient.requestAsync(AppConfig.SERVER_URL, AppConfig.METHOD_CANCEL_ORDER,
                OrderParamsBuilder.buildCancelOrderMap(params), new ResponseCallback<CancelAuthResponse>() {
                    @Override
                    protected void responseSuccess(CancelAuthResponse response) {
                        if (response.getCancelOrderResponseData() == null || response.getCancelOrderResponseData().getData() == null) {
                            callBack.cancelFailed(BusinessError.JSON_PARSE_ERROR);
                            return;
                        }
                        callBack.cancelSuccess(response.getCancelOrderResponseData().getData().getCpOrderNo());
                    }

                    @Override
                    protected void responseFailure(String errorMsg, int errorCode) {
                        callBack.cancelFailed(ErrorCodeMapper.toBusinessError(errorCode));
                    }

                    @Override
                    protected void requestFailure(IOException e) {
                        callBack.requestFailure(e.getMessage(), e);
                    }
                });
    }

    // 展示扫码支付页,并开始跟踪订单支付状态
    private void showQrPay(CreateOrderResponse.Data data, CreateOrderParams params, CreateOrderCallBack callBack) {
        stopQueryPayStatus();
        payCallBack = callBack;
        payingOrderNo = data.getOrderNo();
        lastStatus = null;
        Intent intent = new Intent(AppConfig.context, QrPayActivity.class)
                .putExtra(QrPayActivity.EXTRA_QR_CODE, data.getQrCode())
                .putExtra(QrPayActivity.EXTRA_TRADE_NO, data.getOrderNo())
                .putExtra(QrPayActivity.EXTRA_ORDER_NO, params.getOrderNo())
                .putExtra(QrPayActivity.EXTRA_PRICE, params.getRealPrice() != null ? params.getRealPrice() : params.getPrice())
                .putExtra(QrPayActivity.EXTRA_MONTHLY, params.getOrderType() == 1) // 连续包月订单
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppConfig.context.startActivity(intent);
        handler.post(queryTask);
    }

    /** 扫码支付页关闭时停止跟踪该订单 */
    public void stopQueryPayStatus(String orderNo) {
        if (orderNo != null && orderNo.equals(payingOrderNo)) {
            stopQueryPayStatus();
        }
    }

    private void stopQueryPayStatus() {
        handler.removeCallbacks(queryTask);
        payCallBack = null;
        payingOrderNo = null;
    }

    private final Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            final String orderNo = payingOrderNo;
            if (orderNo == null) {
                return;
            }
            NetClient.requestAsync(AppConfig.SERVER_URL, AppConfig.METHOD_QUERY_ORDER,
                    OrderParamsBuilder.buildOrderNoMap(orderNo), new ResponseCallback<OrderStatusResponse>() {
                        @Override
                        protected void responseSuccess(OrderStatusResponse response) {
                            OrderStatusResponse.Data data = response.getData();
                            onPayStatus(orderNo, ErrorCodeMapper.toOrderPayStatus(data == null ? null : data.getOrderStatus()));
                        }

                        @Override
                        protected void responseFailure(String errorMsg, int errorCode) {
                            Logger.error("app_pay_sdk", "query order status failed:" + errorCode + "," + errorMsg);
                            nextQuery(orderNo);
                        }

                        @Override
                        protected void requestFailure(IOException e) {
                            nextQuery(orderNo);
                        }
                    });
        }
    };

    private void onPayStatus(String orderNo, OrderPayStatus status) {
        if (!orderNo.equals(payingOrderNo)) {
            return;
        }
        CreateOrderCallBack callBack = payCallBack;
        if (status != lastStatus) {
            lastStatus = status;
            callBack.orderPayStatus(status);
        }
        switch (status) {
            case CREATED:
            case WAITING_FOR_PAY:
            case UNKNOWN:
                nextQuery(orderNo);
                break;
            default:
                // 支付结束:关闭扫码页,展示支付结果
                stopQueryPayStatus();
                ActivityStack.finishActivityByClass(QrPayActivity.class);
                AppConfig.context.startActivity(new Intent(AppConfig.context, PayResultActivity.class)
                        .putExtra(PayResultActivity.EXTRA_PAID, status == OrderPayStatus.PAID)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    private void nextQuery(String orderNo) {
        if (orderNo.equals(payingOrderNo)) {
            handler.postDelayed(queryTask, QUERY_INTERVAL);
        }
    }
}
