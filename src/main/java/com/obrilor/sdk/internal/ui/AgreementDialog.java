/*
 * Shows agreement text in a full-screen dialog whose text view scrolls on its own; the text is
 * passed to the constructor and set once in onCreate.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.obrilor.sdk.R;

final class AgreementDialog extends Dialog {

    private String agreement = ""; //协议文本

    private TextView agreementView = null;

    public AgreementDialog(Context context, String agreement) {
        super(context, R.style.Fun_MenuDialog_Fullscreen);
        this.agreement = agreement;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int contentViewId = R.layout.fun_pay_agreement;
        setContentView(contentViewId);

        agreementView = (TextView) findViewById(R.id.agreement_text);
        agreementView.setText(agreement);
        // Without a movement method a plain TextView clips long text instead of scrolling it.
        agreementView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

}
