package com.yunos.tv.apppaysdk.net.response;

/**
 * 订单状态查询返回实体封装
 */
public class OrderStatusResponse {

    private Body youku_ott_pay_order_queryorder_response;

    public Data getData() {
        return youku_ott_pay_order_queryorder_response == null ? null : youku_ott_pay_order_queryorder_response.data;
    }

    static class Body {
        private Data data;
    }

    public static class Data {
        private String order_status;

        /** 订单支付状态 */
        public String getOrderStatus() {
            return order_status;
        }
    }
}
