/*
 * Handles a press of the login button. Unless a username or password error label is showing, it
 * opens a blocking progress dialog and hands the typed credentials to a
 * PsAuthenServiceLLoginThread, which does the network work. The fields, callback, rid and login
 * dialog are fixed at construction and passed on to the thread unchanged.
 */
package com.lenovo.leos.push;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

class PsAuthenServiceLLoginClickListener implements View.OnClickListener {

    private final TextView usernameErrorText;
    private final TextView passwordErrorText;

    private final Context context;
    private final Resources res;
    private final CEditText usernameEdit;
    private final CEditText passwdEdit;

    private final PsAuthenServiceL.OnAuthenListener callback;
    private final String rid;
    private final Dialog loginDialog;

    PsAuthenServiceLLoginClickListener(TextView usernameErrorText, TextView passwordErrorText, Context context, Resources res, CEditText usernameEdit, CEditText passwdEdit, PsAuthenServiceL.OnAuthenListener callback, String rid, Dialog loginDialog) {
        this.usernameErrorText = usernameErrorText;
        this.passwordErrorText = passwordErrorText;
        this.context = context;
        this.res = res;
        this.usernameEdit = usernameEdit;
        this.passwdEdit = passwdEdit;
        this.callback = callback;
        this.rid = rid;
        this.loginDialog = loginDialog;
    }

    @Override
	public void onClick(View v) {
        // Either visible error label blocks the whole attempt: the click is dropped with no dialog
        // and no callback, so the labels must be hidden before a submit can go through.
        if(usernameErrorText.getVisibility()==View.VISIBLE||passwordErrorText.getVisibility()==View.VISIBLE){
        	return;
        }
        ProgressDialog progress = new ProgressDialog(context);
        String package_name = PsAuthenServiceL.getPackageName(context);
        // The string is looked up by name at runtime in the package that
        // PsAuthenServiceL.getPackageName reports. If that package has no psauthen_progress
        // string, getIdentifier yields 0 and getString throws Resources.NotFoundException before
        // any login starts.
        int progressMessageId = res.getIdentifier(package_name+":string/psauthen_progress", null, null);
        progress.setMessage(res.getString(progressMessageId));
        progress.setTitle("");
        progress.setIndeterminate(true);
        // The dialog can't be cancelled by the user. The login thread dismisses it once the login
        // call returns.
        progress.setCancelable(false);
        progress.show();
        
        String username = usernameEdit.getText().toString();
        String passwd = passwdEdit.getText().toString();
        // Credentials are read from the fields here on the UI thread. The thread gets plain
        // strings and never touches the views.
        PsAuthenServiceLLoginThread loginThread = new PsAuthenServiceLLoginThread(this, context, username, passwd, progress, callback, rid, loginDialog);
        loginThread.start();
	}
}
