/*
 * A Dialog that shows fun_loading_progress_layout; the public constructor always applies the
 * fun_loading_dialog theme.
 */
package com.obrilor.sdk.internal.ui.loading;

import android.app.Dialog;
import android.content.Context;

import com.obrilor.sdk.R;

public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, R.style.fun_loading_dialog);
    }

    private LoadingDialog(Context context, int theme) {
        super(context, theme);

        setContentView(R.layout.fun_loading_progress_layout);
    }
}
