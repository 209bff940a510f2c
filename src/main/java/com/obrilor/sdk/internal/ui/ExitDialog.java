/*
 * Exit confirmation dialog built on BaseDialog. It styles the title as an icon-font glyph, sets
 * the exit prompt as content, and labels the buttons exit and cancel. No confirm action is set, so
 * either button just dismisses.
 */
package com.obrilor.sdk.internal.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.obrilor.sdk.R;
import com.obrilor.sdk.internal.util.IconFontLoader;

final class ExitDialog extends BaseDialog {

    public ExitDialog(Context context) {
        super(context, R.style.Fun_Dialog_Fullscreen);
        init();
    }

    private void init() {
        final Typeface typeFace = IconFontLoader.load(getContext());
        int iconTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_90px);
        int closeColor = getContext().getResources().getColor(R.color.fun_dialog_title_icon_color);

        // The title holds one icon-font character, which renders as intended only when the loaded
        // typeface is applied.
        titleView.setText("\ue6fc");
        if (typeFace != null) {
            titleView.setTypeface(typeFace);
        }

        // A zero size or color from resources leaves the layout's own styling in place.
        if (iconTextSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
        }

        if (closeColor != 0) {
            titleView.setTextColor(closeColor);
        }

        // 退出支付
        int id = R.string.fun_content_pay_comfirm_exitdlg;
        int contentTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_44px);
        String content = getContext().getResources().getString(id);
        if (contentView != null) {
            contentView.setText(content);
        }

        if (contentTextSize != 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        }

        setConfirmButton(R.string.fun_exit, null);
        setCancelText(R.string.fun_cancel);
    }
}
