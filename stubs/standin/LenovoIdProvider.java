/*
 * Stand-in (not Lenovo's code): the Lenovo ID app's content provider
 * content://com.lenovo.stv.lenovoid.provider/logindata, as the TV's Lenovo ID app offers it.
 * It holds the signed-in account's row (insert replaces it, delete clears it) and starts empty:
 * signed out, unless the start's input signs a user in (-Dlaunch.lenovo.user=MOBILE). TvHost
 * registers it.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

public class LenovoIdProvider extends ContentProvider {
    public static final String AUTHORITY = "com.lenovo.stv.lenovoid.provider";
    private static final String[] COLUMNS = {"username", "userid", "islogin", "tgt", "tgttime", "tgtttl",
            "st", "sttime", "stttl", "rid"};

    private ContentValues login;

    /** The start's input signs mobile in (null: signed out), as the TV's Lenovo ID app would keep it. */
    public static void signIn(Context context, String mobile) {
        if (mobile == null) return;
        JSONObject data = LenovoServer.signIn(mobile);
        ContentValues cv = new ContentValues();
        cv.put("username", mobile);
        cv.put("userid", data.getString("accountId"));
        cv.put("islogin", "2");
        cv.put("tgt", data.getString("tgt"));
        cv.put("st", data.getString("st"));
        context.getContentResolver().insert(Uri.parse("content://" + AUTHORITY + "/logindata"), cv);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (login != null) {
            Object[] row = new Object[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) row[i] = login.getAsString(COLUMNS[i]);
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        login = new ContentValues(values);
        return uri;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = login == null ? 0 : 1;
        login = null;
        return count;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
