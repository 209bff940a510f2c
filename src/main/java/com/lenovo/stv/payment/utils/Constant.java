/*
 * Shared fixed values for the payment module: request and result codes for activity round trips, a
 * message code, endpoint addresses built by string concatenation, and the content provider
 * coordinates for stored login data.
 */
package com.lenovo.stv.payment.utils;

public class Constant {
    public final static int LOGIN_PAGE_EXIT_DELAY_TIME = 2000;
    public final static int MSG_LOGIN_PAGE_EXIT = 2;
    /**
     * The two return codes (4 and 2) and the two request codes (1 and 3) are all distinct, so new
     * codes should stay unique to keep them apart by value.
     */
    public static final int REGISTER_ACTIVITY_RETURN_CODE = 4;
    public final static int QRCODE_ACTIVITY_REQUEST_CODE = 1;
    public final static int NORMAL_ACTIVITY_REQUEST_CODE = 3;
    public static final int NORMAL_LOGIN_ACTIVITY_RETURN_CODE = 2;

    public static final String rid = "vod.vendor.example";
    public static final String url_host =  "https://api.tvservice.example/lid/lidcloud";
    public static final String url_host_payment = "https://api.tvservice.example/stv-payment/notify";

    /**
     * This and the next two endpoints, plus check_qrcode_result_url, append a path to url_host, so
     * changing url_host moves all four; the other addresses are written out in full.
     */
    public static final String login_url = url_host + "/loginByPsw";
    public static final String check_sms_url = url_host + "/sendRegCode";
    public static final String register_and_login_url = url_host + "/registerWithPswCode";
    public static final String realname_authen_url = "https://bss-dev.vendor.example/lid/realIdentity";
    public static final String qrcode_login_url = "https://api.tvservice.example"+"/lid/qrcode/mobile/login.html?";
    public static final String check_qrcode_result_url = url_host + "/checkeScanLoginStatus";
    // 异步通知notify_url
    public static final String notify_url_head = url_host_payment + "/async/";
    // 同步通知return_url
    public static final String return_url = url_host_payment + "/sync";
    public static final String pay_result_sync_url = url_host_payment + "/sync_cms";
    public static final String ALIPAY_GATEWAY_NEW = "https://pay.vendor.example/1.0/lepay/gateway";
    public static final String CMS_DOMAIN = "https://bss.vendor.example/lepay/createOrder";
    public static final int SHOW_LENOVO_PAY_QRCODE = 1;
    public static final int NOT_PAY_CODE = 1;
    public static final int PAY_ERROR_CODE = 2;


    //存放登录信息的数据库
    public static final String CONTENT_URI_STRING = "content://com.lenovo.stv.lenovoid.provider/logindata";
    /**
     * AUTHORITY followed by DATA_PATH gives the same URI as CONTENT_URI_STRING, so the three
     * values must change together.
     */
    public static final String AUTHORITY = "com.lenovo.stv.lenovoid.provider";
    public static final String DATA_PATH = "logindata";
}
