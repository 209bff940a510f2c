package com.lenovo.leos.push;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.Vector;

public class PsPushContentToolkit {
    private static String TAG = "PsPushContentToolkit";
    /**
     * One request object is shared by every call on every thread, and all HTTP GETs here go
     * through it.
     */
    private static PsPushHttpRequest mRequest = new PsPushHttpRequest(false);
    /**
     * Holds the last failure reason: an HTTP status as text, an error from PsServerInfo, a fixed
     * code, or the text after the ticket error prefix. Whichever call wrote last wins.
     */
    private static String mErrorCode;
    public static boolean updated = false;
    /**
     * Delays in milliseconds: 120000 is two minutes, 180000 three and 300000 five. tryTodoLocked
     * waits THREE and then FIVE.
     */
    private static final long TWO = 120000;
    private static final long THREE = 180000;
    private static final long FIVE = 300000;

    public static class setThread implements Runnable {
        private Context ctx;
        private String svrID;
        private boolean onoff;
        private int mType;

        /**
         * SetOrDelete is the type passed on to setPushContentNative: 0 calls broker then LPS, 1
         * calls the broker only, 2 calls LPS only.
         */
        public setThread(Context ctx, String svrID, boolean onoff, int SetOrDelete) {
            this.ctx = ctx;
            this.svrID = svrID;
            this.onoff = onoff;
            this.mType = SetOrDelete;
        }

        public void run() {
            boolean success = true;

            // status 2: user online
            if (PsAuthenService.PUSHUSER_ONLINE == PsAuthenService.getStatus(ctx)) {
                Log.d(TAG, "##################################");
                Log.d(TAG, " ");
                Log.d(TAG, "setPushContentNative");
                Log.d(TAG, " ");
                Log.d(TAG, "##################################");
                success = setPushContentNative(ctx, svrID, onoff, mType);
                // On failure the retry runs on its own new thread, so its long waits never hold up
                // this one.
                if (!success) {
                    PsLogUtil.appendMessage(ctx, TAG, "setPushContent FAILURE for sid: " + svrID + " onoff:" + onoff);
                    tryThread thread = new tryThread(ctx);
                    new Thread(thread).start();
                } else {
                    PsLogUtil.appendMessage(ctx, TAG, "setPushContent SUCCESS for sid: " + svrID + " onoff:" + onoff);
                }
            } else {
                Log.d(TAG, "##################################");
                Log.d(TAG, " ");
                Log.d(TAG, "setPushContent: user offline, add todo task");
                Log.d(TAG, " ");
                Log.d(TAG, "##################################");
            }
        }
    }

    public static class tryThread implements Runnable {
        private Context ctx;

        public tryThread(Context c) {
            this.ctx = c;
        }

        public void run() {
            // The online check is made once, before the first pass. The later passes inside
            // tryTodoLocked do not repeat it.
            if (PsAuthenService.PUSHUSER_ONLINE != PsAuthenService.getStatus(ctx)) {
                return; // user offline
            }
            PsPushContentToolkit.tryTodo(ctx);

            PsLogUtil.appendMessage(ctx, TAG, "******** tryThread END ********");
            return;
        }
    }

    /**
     * Type 0: PushBroker, then LPS. Type 1: only PushBroker calls.
     * Type 2: only LPS calls.
     */
    public static void setPushContent(Context ctx, String svrID, boolean onoff) {
        // add todo task to queue
        if (ContentManagerApi.addTodo(ctx, svrID, onoff, 0)) {
            PsLogUtil.appendMessage(ctx, TAG, "setPushContent addTodo SUCCESS for sid: " + svrID + " onoff:" + onoff);
            Log.d(TAG, "setPushContent addTodo SUCCESS for sid: " + svrID + " onoff:" + onoff);
        } else {
            PsLogUtil.appendMessage(ctx, TAG, "setPushContent addTodo FAILURE for sid: " + svrID + " onoff:" + onoff);
            Log.d(TAG, "setPushContent addTodo FAILURE for sid: " + svrID + " onoff:" + onoff);
        }

        setThread thread = new setThread(ctx, svrID, onoff, 0);
        new Thread(thread).start();
    }

    public static void setPushContent(Context ctx, String svrID, boolean onoff, int type) {
        // add todo task to queue
        if (ContentManagerApi.addTodo(ctx, svrID, onoff, type)) {
            PsLogUtil.appendMessage(ctx, TAG, "setPushContent addTodo SUCCESS for sid: " + svrID + " onoff:" + onoff);
            Log.d(TAG, "setPushContent addTodo SUCCESS for sid: " + svrID + " onoff:" + onoff);
        } else {
            PsLogUtil.appendMessage(ctx, TAG, "setPushContent addTodo FAILURE for sid: " + svrID + " onoff:" + onoff);
            Log.d(TAG, "setPushContent addTodo FAILURE for sid: " + svrID + " onoff:" + onoff);
        }

        setThread thread = new setThread(ctx, svrID, onoff, type);
        new Thread(thread).start();
    }

    /**
     * Sends the setting to the "psb" server address and returns true only on HTTP 200. A missing
     * address, a missing or error ticket, or any other final status gives false. A 401 gets
     * exactly one retry with a refreshed ticket.
     */
    public static boolean setPushContentToPushBroker(Context ctx, String sid, boolean onoff) {
        String lpsst = null;
        String LpsServerAddress = PsServerInfo.queryServerUrl(ctx, "psb");
        String urlString = null;

        // Without an address no request is made, and a fixed error code is stored.
        if (LpsServerAddress == null) {
            Log.d(TAG, "setPushContent:: get LpsServerAddress failure");
            mErrorCode = "JohnDoe";
            return false;
        }

        // push token to push service
        lpsst = PsAuthenService.getStData(ctx, "pushservice.lps.lenovo.com", false);
        // A null ticket returns false without touching mErrorCode, so getLastError still reports
        // an earlier value.
        if (lpsst == null) {
            Log.e(TAG, "Critical Error, get ticket for pushservice failure");
            return false;
        }

        // A reply beginning with the five characters "USS-0" is an error, not a ticket. The text
        // after those five characters becomes the error code.
        if (lpsst.substring(0, 5).equals("USS-0")) {
            Log.d(TAG, "setPushContent::getStData failure: " + lpsst.substring(5));
            mErrorCode = lpsst.substring(5);
            return false;
        }

        // a=y turns push on and a=n turns it off. The ticket is sent as the lpsst query parameter.
        if (onoff) {
            urlString = LpsServerAddress + "pushservice/1.0/setpush?" + "sid=" + sid + "&a=y" + "&lpsst=" + lpsst;
        } else {
            urlString = LpsServerAddress + "pushservice/1.0/setpush?" + "sid=" + sid + "&a=n" + "&lpsst=" + lpsst;
        }
        Log.d(TAG, "setPushContentToPushBroker sid=" + sid + " onoff=" + onoff);

        PsPushHttpReturn pphr = mRequest.executeHttpGet(ctx, urlString);
        mErrorCode = String.valueOf(pphr.code);

        if (pphr.code == 200) {
            return true;
        } else if (pphr.code == 401) {
            lpsst = PsAuthenService.getStData(ctx, "pushservice.lps.lenovo.com", true);
            if (lpsst == null) {
                Log.e(TAG, "Critical Error, get ticket for pushservice failure");
                return false;
            }

            if (lpsst.substring(0, 5).equals("USS-0")) {
                Log.d(TAG, "setPushContent::getStData failure: " + lpsst.substring(5));
                mErrorCode = lpsst.substring(5);
                return false;
            }

            if (onoff) {
                urlString = LpsServerAddress + "pushservice/1.0/setpush?" + "sid=" + sid + "&a=y" + "&lpsst=" + lpsst;
            } else {
                urlString = LpsServerAddress + "pushservice/1.0/setpush?" + "sid=" + sid + "&a=n" + "&lpsst=" + lpsst;
            }

            pphr = mRequest.executeHttpGet(ctx, urlString);
            mErrorCode = String.valueOf(pphr.code);

            if (pphr.code == 200) {
                return true;
            }
        }
        return false;
    }

    /*******************************
     * Just send setPush to LPS;
     *******************************/
    public static boolean setPushContentToLPS(Context ctx, String svrID, boolean onoff) {
        String urlString = null;
        String ticket = null;
        Vector LpsServers;

        // get the lps server address
        LpsServers = PsServerInfo.queryServerUrlV(ctx, svrID);
        // An empty list fails the same way as a null one, taking its error from PsServerInfo.
        if ((LpsServers == null) || (LpsServers.size() == 0)) {
            mErrorCode = PsServerInfo.getLastError();
            Log.d(TAG, "setPushContent::queryServerUrl failure: " + mErrorCode);
            return false;
        }

        // get ticket
        ticket = PsAuthenService.getStData(ctx, "pushcontent.lps.lenovo.com", false);
        if (ticket == null) {
            Log.e(TAG, "Critical Error, ticket == null when setPushContent");
            return false;
        }
        if (ticket.substring(0, 5).equals("USS-0")) {
            Log.d(TAG, "setPushContent::getStData failure: " + ticket.substring(5));
            mErrorCode = ticket.substring(5);
            return false;
        }

        PsPushHttpReturn pphr = null;
        // Example with two servers: server 0 returns 500, so the loop moves on. Server 1 returns
        // 401, the ticket is refreshed, the retry returns 200, and the method returns true.
        for (int i = 0; i < LpsServers.size(); i++) {

            if (onoff) {
                // The URL is the server address followed by "1.0/set?" and either p=on or p=off.
                urlString = (String) LpsServers.get(i) + "1.0/set?" + "p=on" + "&lpsst=" + ticket;
            } else {
                urlString = (String) LpsServers.get(i) + "1.0/set?" + "p=off" + "&lpsst=" + ticket;
            }
            Log.d(TAG, (String) LpsServers.get(i) + "1.0/set onoff=" + onoff);

            pphr = mRequest.executeHttpGet(ctx, urlString);
            mErrorCode = String.valueOf(pphr.code);
            if (pphr.code == 200) {
                if (onoff) {
                    PsPushConfData.setValue(ctx, svrID, "Onoff", "1");
                } else {
                    PsPushConfData.setValue(ctx, svrID, "Onoff", "0");
                }
                return true;
            } else if (401 == pphr.code) {
                // A failed refresh returns false for the whole method, and the remaining servers
                // are not tried. A refreshed ticket replaces the old one for every later server.
                ticket = PsAuthenService.getStData(ctx, "pushcontent.lps.lenovo.com", true);
                if (ticket == null) {
                    Log.e(TAG, "Critical Error, ticket == null when setPushContent");
                    return false;
                }

                if (ticket.substring(0, 5).equals("USS-0")) {
                    mErrorCode = ticket.substring(5);
                    Log.d(TAG, "setPushContent::getStData failure: " + ticket.substring(5));
                    return false;
                }

                if (onoff) {
                    urlString = (String) LpsServers.get(i) + "1.0/set?" + "p=on" + "&lpsst=" + ticket;
                } else {
                    urlString = (String) LpsServers.get(i) + "1.0/set?" + "p=off" + "&lpsst=" + ticket;
                }

                pphr = mRequest.executeHttpGet(ctx, urlString);
                mErrorCode = String.valueOf(pphr.code);
                if (pphr.code == 200) {
                    if (onoff) {
                        PsPushConfData.setValue(ctx, svrID, "Onoff", "1");
                    } else {
                        PsPushConfData.setValue(ctx, svrID, "Onoff", "0");
                    }
                    return true;
                }
            }
        }
        // Reached only after every server failed. The list is non-empty here, so pphr holds the
        // last server's reply and mErrorCode its status.
        Log.d(TAG, "setPushContent::server return failure: " + pphr.code);
        return false;
    }

    /**
     * Type 0: PushBroker, then LPS. Type 1: only PushBroker calls.
     * Type 2: only LPS calls.
     */
    public synchronized static boolean setPushContentNative(Context ctx, String svrID, boolean onoff, int type) {
        // Being static synchronized, this runs one call at a time across all setThread and tryTodo
        // threads.
        switch (type) {

            case 0:
                boolean b1 = false; // default failure
                // step 1:
                b1 = setPushContentToPushBroker(ctx, svrID, onoff);

                // When turning on, a broker failure stops here: the row is queued as type 0 so
                // both endpoints are retried, and LPS is never called. When turning off, LPS is
                // still called.
                if (b1 == false) { // case b1 == false
                    if (onoff == true) {
                        if (ContentManagerApi.addTodo(ctx, svrID, onoff, 0)) {
                            updated = true;
                        }
                        return false;
                    }
                }

                // step 2: call LPS
                boolean b2 = setPushContentToLPS(ctx, svrID, onoff);

                // Outcomes: broker succeeded but LPS failed queues type 2, LPS only. Both failed
                // queues type 0. Broker failed but LPS succeeded, which only happens when turning
                // off, queues type 1, broker only. Each of these returns false.
                if (b2 == false) {
                    if (b1 == true) { // case 2: failure in LPS
                        if (ContentManagerApi.addTodo(ctx, svrID, onoff, 2)) {
                            updated = true;
                        }
                    } else { // case1: failure in both
                        if (ContentManagerApi.addTodo(ctx, svrID, onoff, 0)) {
                            updated = true;
                        }
                    }
                    return false;
                } else {
                    if (b1 == false) { // case 3: failure in PSB, call LPS success, then call PSB
                        if (ContentManagerApi.addTodo(ctx, svrID, onoff, 1)) {
                            updated = true;
                        }
                        return false;
                    }
                }

                // delete task from todo task;
                ContentManagerApi.removeTodo(ctx, svrID, onoff);
                // store setpush info to pushservice's database
                ContentManagerApi.setOnOff(ctx, svrID, onoff);
                return true;
            // Types 1 and 2 queue no new row on failure and leave updated unchanged.
            case 1: // call PushBroker only
                b1 = setPushContentToPushBroker(ctx, svrID, onoff);
                if (!b1) { // case b1 == false
                    return false;
                }
                ContentManagerApi.removeTodo(ctx, svrID, onoff);
                ContentManagerApi.setOnOff(ctx, svrID, onoff);
                return true;
            case 2: // call LPS only
                b2 = setPushContentToLPS(ctx, svrID, onoff);
                if (!b2) {
                    return false;
                }
                ContentManagerApi.removeTodo(ctx, svrID, onoff);
                ContentManagerApi.setOnOff(ctx, svrID, onoff);
                return true;
        }
        // Any type other than 0, 1 or 2 returns false without sending a request.
        return false;

    }

    /**
     * The value may have been left by another thread's call, since mErrorCode is static.
     */
    public static String getLastError() {
        return mErrorCode;
    }

    /**
     * Serializes retry passes. A second tryThread blocks, through all of the first one's sleeps,
     * until that one finishes.
     */
    private static final Object TODO_LOCK = new Object();

    private static void tryTodo(Context ctx) {
        synchronized (TODO_LOCK) {
            tryTodoLocked(ctx);
        }
    }

    private static void tryTodoLocked(Context ctx) {
        Log.d(TAG, "tryTodo");
        boolean failure = false;
        Uri uri = Uri.parse("content://com.android.providers.ContentManager/todo");
        Cursor cursor = ctx.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Walks getCount rows. on_off 0 means off and any other value, for example 1,
                // means on. Each row is replayed with its own stored type.
                for (int i = 0; i != cursor.getCount(); i++) {
                    String sid = cursor.getString(cursor.getColumnIndex("sid"));
                    int status = cursor.getInt(cursor.getColumnIndex("on_off"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));

                    boolean onoff = status == 0 ? false : true;
                    // A success removes the row through setPushContentNative. A partial failure
                    // may queue a row of a different type and set updated.
                    boolean suc = setPushContentNative(ctx, sid, onoff, type);
                    if (suc == false) {
                        PsLogUtil.appendMessage(ctx, TAG, "setPushContent FAILURE for sid: " + sid + " set:" + onoff);
                        failure = true;
                        Log.d(TAG, "setPushContent: " + sid + " set " + onoff + " failure again");
                    } else {
                        PsLogUtil.appendMessage(ctx, TAG, "setPushContent SUCCESS for sid: " + sid + " set:" + onoff);
                        Log.d(TAG, "setPushContent: " + sid + " set " + onoff + " Success");
                    }

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // Stops if no row failed and nothing new was queued. Otherwise updated is cleared and
        // another pass runs after three minutes.
        if (failure == false && updated == false) {
            return;
        }

        // retry later
        updated = false;
        Log.d(TAG, "tryTodo sleep THREE minutes");
        PsLogUtil.appendMessage(ctx, TAG, "tryTodo sleep THREE minutes");
        try {
            // An interrupt only ends the wait early, and the next pass then runs at once.
            Thread.sleep(THREE);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "tryTodo the second time wake up");
        failure = false;
        // The query is run again, so rows removed or added by the previous pass are seen.
        cursor = ctx.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i != cursor.getCount(); i++) {
                    String sid = cursor.getString(cursor.getColumnIndex("sid"));
                    int status = cursor.getInt(cursor.getColumnIndex("on_off"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));

                    boolean onoff = status == 0 ? false : true;
                    boolean suc = setPushContentNative(ctx, sid, onoff, type);

                    if (suc == false) {
                        PsLogUtil.appendMessage(ctx, TAG, "setPushContent FAILURE for sid: " + sid + " set:" + onoff);

                        failure = true;
                        Log.d(TAG, "setPushContent: " + sid + " set " + onoff + " failure again");
                    } else {
                        PsLogUtil.appendMessage(ctx, TAG, "setPushContent SUCCESS for sid: " + sid + " set:" + onoff);
                        Log.d(TAG, "setPushContent: " + sid + " set " + onoff + " Success");
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        // Same test as after the first pass. Any failure or new row leads to a five-minute wait
        // and a third, last pass.
        if (failure == false && updated == false) {
            return;
        }

        // retry later
        updated = false;
        Log.d(TAG, "tryTodo sleep FIVE minutes");
        PsLogUtil.appendMessage(ctx, TAG, "tryTodo sleep FIVE minutes");
        try {
            Thread.sleep(FIVE);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "tryTodo the third time wake up");
        failure = false;
        // Third and final pass over the current rows, replayed exactly as in the first two.
        cursor = ctx.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i != cursor.getCount(); i++) {
                    String sid = cursor.getString(cursor.getColumnIndex("sid"));
                    int status = cursor.getInt(cursor.getColumnIndex("on_off"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));

                    boolean onoff = status == 0 ? false : true;
                    boolean suc = setPushContentNative(ctx, sid, onoff, type);
                    if (suc == false) {
                        PsLogUtil.appendMessage(ctx, TAG, "setPushContent FAILURE for sid: " + sid + " set:" + onoff);
                        failure = true;
                        Log.d(TAG, "setPushContent: " + sid + " set " + onoff + " failure again");
                    } else {
                        PsLogUtil.appendMessage(ctx, TAG, "setPushContent SUCCESS for sid: " + sid + " set:" + onoff);
                        Log.d(TAG, "setPushContent: " + sid + " set " + onoff + " Success");
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        // No further waits follow this pass. Rows still in the provider stay there for the next
        // tryThread.
        if (failure == false && updated == false) {
            return; // all the todo task handled succeed
        }
        Log.d(TAG, "TODO Task is not empty");
    }
}
