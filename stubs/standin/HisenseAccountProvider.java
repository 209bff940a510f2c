/*
 * Stand-in (not the vendor's code): the Hisense account app's content provider
 * content://com.zalmevik.hitv.hicloud.account/signon/. Queried with "AppKey=? AND AppSecret=?", it
 * answers one row (Reply, Token, ValidTime, Name, CustomerId, SubscriberId) for the signed-in user;
 * no row when signed out; Reply 1 when the app key pair is not the registered game's.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class HisenseAccountProvider extends ContentProvider {
    public static final String AUTHORITY = "com.zalmevik.hitv.hicloud.account";
    private static final String[] COLUMNS = {"Reply", "Token", "ValidTime", "Name", "CustomerId", "SubscriberId"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (!"/signon/".equals(uri.getPath()) && !"/signon".equals(uri.getPath())) return cursor;
        boolean known = args != null && args.length == 2
                && HisenseAccount.APP_KEY.equals(args[0]) && HisenseAccount.APP_SECRET.equals(args[1]);
        HisenseAccount.User user = HisenseAccount.user();
        if (!known) {
            cursor.addRow(new Object[] {1, null, 0, null, 0, 0});
        } else if (user != null) {
            cursor.addRow(new Object[] {0, user.token, user.validTime, user.name, user.customerId, user.subscriberId});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
