/*
 * Static input checks for the sign-up and real-name forms: a mobile-number pattern test, and name
 * and ID-number checks that return the codes defined here.
 */
package com.lenovo.stv.payment.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LenovoPaymentUtil {
    public static final int NAME_TOO_LONG = -1;
    public static final int ONLY_SUPPORT_CHINESE = -2;
    public static final int NAME_IS_NULL = -3;
    public static final int ID_LENGTH_NOT_CORRECT = -4;
    public static final int ID_SUPPORT_NUM = -5;
    public static final int ID_IS_NULL = -6;
    public static final int IS_LEGAL = 0;
    public static final int ID_LEGAL = 1;

    public static boolean IS_DIRECT_LOGIN = false;

    //手机号码合法性校验
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits with a listed prefix. For example, 13812345678 matches, but
        // 14612345678 fails because the 14 prefix only allows 5 or 7 next.
        String telRegex = "^(13[0-9]|14[57]|15[0-35-9]|17[6-8]|18[0-9])[0-9]{8}$";
        Pattern pattern = Pattern.compile(telRegex);
        Matcher matcher = pattern.matcher(mobiles);
        return matcher.matches();
    }

    //判断中文名长度
    public static int isLegalName(String name) {
        // Only names of one to six characters, all in the basic CJK range, give IS_LEGAL. Seven
        // such characters give NAME_TOO_LONG, and any Latin letter or digit gives
        // ONLY_SUPPORT_CHINESE.
        if (TextUtils.isEmpty(name)) {
            return NAME_IS_NULL;
        } else if (name.matches("^[\\u4e00-\\u9fa5]+$")) {
            if (name.length() > 6) {
                return  NAME_TOO_LONG;
            }
        } else {
            return ONLY_SUPPORT_CHINESE;
        }
        return IS_LEGAL;
    }

    /**
     * 正则表达式：验证身份证
     */
    public static int isLegalId(String id) {
        if (TextUtils.isEmpty(id)) {
            return ID_IS_NULL;
        }
        // Success here is ID_LEGAL (1), not IS_LEGAL (0). Upper-casing lets a trailing lower-case
        // x pass, and any length other than 18 fails before the characters are checked.
        if(id.length() == 18){
            id = id.toUpperCase();
            if (id.matches("(^\\d{17}([0-9]|X)$)")) {
                return ID_LEGAL;
            } else {
               return ID_SUPPORT_NUM;
            }
        } else {
            return ID_LENGTH_NOT_CORRECT;
        }
    }
}
