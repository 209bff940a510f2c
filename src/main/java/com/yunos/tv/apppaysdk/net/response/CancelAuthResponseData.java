/*
 * Carries a request id and an inner object with two order numbers; callers read getData, then the
 * order-number getters on its result.
 */
package com.yunos.tv.apppaysdk.net.response;

public class CancelAuthResponseData {
    private data data;
    private String request_id;

    public data getData() {
        return data;
    }

    public String getRequestId() {
        return request_id;
    }

    /**
     * Declared non-static, so each instance needs an enclosing CancelAuthResponseData.
     */
    public class data {
        private String cp_order_no;
        private String order_no;

        /**
         * 订单号
         */
        public String getOrderNo() {
            return order_no;
        }

        /**
         * 外部交易订单号
         */
        public String getCpOrderNo() {
            return cp_order_no;
        }

        @Override
        public String toString() {
            // String concatenation prints any unset order number as null.
            return "data{" + "order_no='" + order_no + '\'' + ", cp_order_no='" + cp_order_no
                    + '\'' + '}';
        }
    }

}
