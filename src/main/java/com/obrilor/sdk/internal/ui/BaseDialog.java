/*
 * Two-button dialog with a title and content text. Subclasses fill titleView and contentView and
 * set button labels by string resource id. They can also register a confirm action that runs
 * before the dialog closes.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obrilor.sdk.R;

class BaseDialog extends Dialog implements View.OnClickListener {

    private Button confirmButton;
    private Button cancelButton;

    TextView titleView;
    TextView contentView;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fun_common_dialog3);
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);

        confirmButton = (Button) findViewById(R.id.dialog_btn_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.dialog_btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    public final void setCancelText(int id) {
        final String cancelStr = getContext().getResources().getString(id);
        if (cancelButton != null) {
            cancelButton.setText(cancelStr);
        }
        // Setting the cancel label also clears any stored cancel listener.
        this.cancelListener = null;
    }

    public final void setConfirmButton(final int id, final View.OnClickListener listener) {
        final String str = getContext().getResources().getString(id);
        confirmButton.setText(str);

        // A null listener is allowed, and the confirm button then only dismisses.
        this.confirmListener = listener;
    }

    @Override
    public void onClick(View view)  {
        int id = view.getId();
        // only the confirm button runs the confirm action
        if (id == R.id.dialog_btn_confirm) {
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
        }
        // Every click, confirm or cancel, closes the dialog, after the confirm listener has run if
        // there is one.
        dismiss();
    }
}
