/*
 * Runs the login away from the UI thread. It logs in with the credentials and, only if that
 * succeeds, requests a ticket for rid. It then writes the outcome into PsAuthenServiceL's static
 * error code, refreshes the error string and reports the result through the callback. A reply that
 * begins with "USS" in any letter case counts as an error at either step.
 */
package com.lenovo.leos.push;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

class PsAuthenServiceLLoginThread extends Thread {

    private final String username;
    private final String passwd;
    private final Context context;
    private final ProgressDialog progress;
    private final PsAuthenServiceL.OnAuthenListener callback;
    private final String rid;
    private final Dialog loginDialog;
	final PsAuthenServiceLLoginClickListener outer;

    PsAuthenServiceLLoginThread(PsAuthenServiceLLoginClickListener outer, Context context, String username, String passwd, ProgressDialog progress, PsAuthenServiceL.OnAuthenListener callback, String rid, Dialog loginDialog) {
		this.outer=outer;
        this.context = context;
        this.username = username;
        this.passwd = passwd;
        this.progress = progress;
        this.callback = callback;
        this.rid = rid;
        this.loginDialog = loginDialog;
    }
    
    @Override
    public void run() {
        String ret = PsUserServerToolkitL.loginUser(context, username, passwd);
        // The progress dialog is closed as soon as the login call returns, whatever the result.
        progress.dismiss();
        
        if (ret.substring(0, 3).equalsIgnoreCase("USS")) {
            // The text after the first five characters becomes the error code, e.g. "USS-0123"
            // gives "123".
            PsAuthenServiceL.mErrorCode = ret.substring(5);
            PsAuthenServiceL.setErrorString(context);
            
            callback.onFinished(false, ret);
        } else {
            // The ticket request happens only after a login reply without the "USS" prefix.
            String ticket = PsUserServerToolkitL.getStData(context, rid);
            
            if (ticket.substring(0, 3).equalsIgnoreCase("USS")) {
                PsAuthenServiceL.mErrorCode = ticket.substring(5);
                PsAuthenServiceL.setErrorString(context);
                
                callback.onFinished(false, ticket);
            } else {
                // On success the shared error code is cleared to an empty string before the error
                // string is recomputed, so no earlier failure lingers.
                PsAuthenServiceL.mErrorCode = "";
                PsAuthenServiceL.setErrorString(context);
                
                // The login dialog is closed only on success. On either failure it stays open and
                // the callback gets the raw error reply.
                loginDialog.dismiss();
                callback.onFinished(true, ticket);
            }
        }
    }
}
