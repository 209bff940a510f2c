package com.yunos.tv.apppaysdk;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_qr_pay = 0x7f0c0023;
        public static final int activity_pay_result = 0x7f0c0021;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int qr_pay_circual_background = 0x7f0800c6;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int pay_result_image_height = 0x7f070170;
        public static final int pay_result_image_width = 0x7f070171;

        public static final int qr_image_background_margin_top = 0x7f0708fa;
        public static final int qr_image_background_width = 0x7f0708fb;
        public static final int qr_image_background_height = 0x7f0708f9;

        public static final int qr_image_width = 0x7f0708fe;
        public static final int qr_image_height = 0x7f0708fc;

        public static final int qr_image_margin_top = 0x7f0708fd;

        public static final int qr_pay_hint_text_size = 0x7f0708ff;
        public static final int qr_pay_order_hint_margin_top = 0x7f070900;

        public static final int qr_pay_order_no_margin_top = 0x7f070901;
        public static final int qr_pay_order_no_text_size = 0x7f070902;

        public static final int qr_pay_price_margin_top = 0x7f070903;
        public static final int qr_pay_price_text_size = 0x7f070904;


        private dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f110029;

        public static final int qr_pay_hint_alipay = 0x7f1100b4;
        public static final int qr_pay_hint_all = 0x7f1100b5;
        public static final int qr_pay_hint_success = 0x7f1100b6;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int qr_pay_background = 0x7f0e0004;

        public static final int pay_result_fail = 0x7f0e0002;
        public static final int pay_result_ok = 0x7f0e0003;

        private mipmap() {
        }
    }

    public static final class id {
        public static final int qr_pay_image = 0x7f0900ff;
        public static final int qr_pay_order_no = 0x7f090100;
        public static final int qr_pay_price = 0x7f090101;
        public static final int qr_pay_result = 0x7f090102;

        public static final int tv_qr_pay_hint = 0x7f09016f;


        private id() {
        }
    }

    public static final class style {
        public static final int ASBaseTheme = 0x7f120000;

        public static final int Theme_Global_background = 0x7f120197;

        private style() {
        }
    }

    public static final class color {
        public static final int global_black = 0x7f0600ae;
        public static final int global_background = 0x7f0600ad;

        public static final int qr_pay_grey = 0x7f06014c;
        public static final int qr_pay_cyan = 0x7f06014b;
        public static final int qr_pay_yellow = 0x7f06014d;

        private color() {
        }
    }
}
