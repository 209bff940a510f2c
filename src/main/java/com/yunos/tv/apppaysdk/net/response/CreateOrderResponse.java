package com.yunos.tv.apppaysdk.net.response;

/**
 * 下单返回实体封装
 */
public class CreateOrderResponse {

    private Body youku_ott_pay_order_createorder_response;

    public Data getData() {
        return youku_ott_pay_order_createorder_response == null ? null : youku_ott_pay_order_createorder_response.data;
    }

    static class Body {
        private Data data;
    }

    public static class Data {
        private String order_no;
        private String cp_order_no;
        private String qr_code;

        /** 订单号 */
        public String getOrderNo() {
            return order_no;
        }

        /** 外部交易订单号 */
        public String getCpOrderNo() {
            return cp_order_no;
        }

        /** 扫码支付内容 */
        public String getQrCode() {
            return qr_code;
        }
    }
}
