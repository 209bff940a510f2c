/*
 * Shows short centred messages through one shared Toast; later calls only swap its text and keep
 * the first call's context.
 */
package com.lenovo.stv.payment.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(text);
        }

        toast.show();
    }
}
