package com.eldanex.school.util;

import android.os.Handler;
import android.os.Looper;

import com.lenovo.stv.payment.utils.ToastHelper;

/**
 * 提示, 任何线程都可以调用
 */
public class ToastUtil {
    public static void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast(ConstsUtil.getmContext(), text);
            }
        });
    }
}
