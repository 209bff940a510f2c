package com.lenovo.leos.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class ContentManagerApi {

    public static final String AUTHORITY = "com.android.providers.ContentManager";
    
    public static final Uri URI_SOHU_NEWS = Uri.parse("content://"+ AUTHORITY + "/rcntn01");
    public static final Uri URI_SINA_NEWS = Uri.parse("content://"+ AUTHORITY + "/rcntn02");
    public static final Uri URI_163_NEWS = Uri.parse("content://"+ AUTHORITY + "/rcntn03");
    public static final Uri URI_SINA_AUDIO = Uri.parse("content://"+ AUTHORITY + "/rcnta01");
    public static final Uri URI_CHANNEL = Uri.parse("content://"+ AUTHORITY + "/channel");

    /**
     * _id is the key the set* update methods select on; DB_INDEX below names a different column,
     * id.
     */
    public static final String DB_ID = "_id";
    public static final String DB_SID = "sid";
    public static final String DB_CID = "cid";
    public static final String DB_NAME = "name";
    public static final String DB_URL = "url";
    public static final String DB_ICON = "icon_path";
    public static final String DB_ICON_URL = "iconurl";
    public static final String DB_INDICATOR = "indicator";
    public static final String DB_STATE = "state";
    public static final String DB_DATE = "pub_date";
    public static final String DB_TITLE = "title";
    public static final String DB_AUTHOR = "author";
    public static final String DB_DESCRIPTION = "description";
    public static final String DB_LINK = "link";
    public static final String DB_STATUS = "read_status";
    public static final String DB_INDEX = "id";
    public static final String DB_GUID = "guid";
    public static final String DB_CATEGORY = "category";
    public static final String DB_DOWNLOADED = "downloaded";
    public static final String DB_TIME = "time";
    public static final String DB_SIZE = "size";
    public static final String DB_DURATION = "duration";
    public static final String DB_REMARK = "remark";
    public static final String DB_ALBUM = "album";
    public static final String DB_ICON_DOWNLOADED = "icon_downloaded";
    public static final String DB_ICON_DOWN_COUNT = "icon_down_count";
    public static final String DB_TYPE = "type";
    public static final String DB_PATH = "path";
    public static final String DB_TI = "ti";
    public static final String DB_PACKAGE = "package";
    public static final String DB_DOWNLOADABLE = "downloadable";
    public static final String DB_HTML_SAVE_PATH = "html_path";
    public static final String DB_EXTENSION = "extension";

    public static final String DB_PUB_SN = "pub_sn";
    public static final String DB_PUB_APPNAME = "pub_appname";
    public static final String DB_PUB_PROVIDER = "pub_provider";
    public static final String DB_PUB_PRICE = "pub_price";
    public static final String DB_PUB_STATUS = "pub_status";
    // The service action
    public static final String ACTION_REFRESH = "ContentManager.refresh";
    public static final String ACTION_CHANNEL = "ContentManager.channel";
    public static final String ACTION_DELETE_CHANNEL = "ContentManager.delete.channel";
    public static final String ACTION_DELETE = "ContentManager.delete";
    public static final String ACTION_UNINSTALL = "ContentManager.uninstall";
    public static final String ACTION_CANCEL = "ContentManager.cancel";

    public static final String ACTION_FIRST_REFRESH = "ContentManager.first.refresh";

    /**
     * Content manager media type
     */
    public static final int MEDIA_TYPE_NEWS = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;
    public static final int MEDIA_TYPE_VIDEO = 3;
    public static final int MEDIA_TYPE_GAME = 4;
    public static final int MEDIA_TYPE_MAGAZINE = 5;

    /**
     * Content manager download status
     */
    public static final int DOWNLOAD_NON = 0;
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOAD_COMPLETE = 2;
    public static final int DOWNLOAD_FAILURE = 3;

    /**
     * Content manager download type
     */
    public static final int DOWNLOAD_TYPE_ITEM_ICON = 3;
    public static final int DOWNLOAD_TYPE_CHANNEL_ICON = 4;

    public static final int PARSER_TYPE_CONTENT = 1;
    public static final int PARSER_TYPE_CHANNEL = 2;
    public static final int PARSER_TYPE_PUSH = 5;
    public static final int PARSER_TYPE_FIRST_REFRESH = 6;

    public static final int PARSER_TYPE_CHECK_HISTORY = 7;


    /**
     * Projection, selection, arguments and order pass straight through to the table named by sid.
     * The caller owns the returned Cursor and must close it, and it may be null.
     */
    public static Cursor getContent(Context context, String sid, String[] project,String selection,String[] selectionArgs, String sortOrder) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/"+ sid);
        return  context.getContentResolver().query(uri, project, selection, selectionArgs, sortOrder);
    }

    /**
     * Sets read_status to 1 on the row whose _id equals id and returns how many rows changed, 0 if
     * none has that id. The int is joined into the selection text, so id 42 gives _id=42.
     */
    public static int setReadStatus(Context context, String sid, int id) {
        ContentValues values = new ContentValues();
        values.put(DB_STATUS, 1);
        Uri uri = Uri.parse("content://" + AUTHORITY + "/"+ sid);
        return context.getContentResolver().update(uri, values, DB_ID + "=" + id, null);
    }

    /**
     * Keyed by _id like setReadStatus; returns the number of rows updated.
     */
    public static int setMediaPath(Context context, String sid, int id, String path) {
        ContentValues values = new ContentValues();
        values.put(DB_PATH, path);
        Uri uri = Uri.parse("content://" + AUTHORITY + "/"+ sid);
        return context.getContentResolver().update(uri, values, DB_ID + "=" + id, null);
    }

    /**
     * Writes a DOWNLOAD_* value into the downloaded column of one row. The value is not
     * range-checked.
     */
    public static int setDownloadStatus(Context context, String sid, int id, int status) {
        ContentValues values = new ContentValues();
        values.put(DB_DOWNLOADED, status);
        Uri uri = Uri.parse("content://" + AUTHORITY + "/"+ sid);
        return context.getContentResolver().update(uri, values, DB_ID + "=" + id, null);
    }

    /**
     * Passing true makes the observer also fire for changes at Uris below the sid path.
     */
    public static void registerContentObserver(Context context, String sid, ContentObserver contentObserver) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/"+ sid);
        context.getContentResolver().registerContentObserver(uri, true, contentObserver);
    }

    /**
     * Reads the channel rows that belong to sid and returns only cid, name, indicator and state.
     * sid is bound as a selection argument rather than joined into the text.
     */
    public static Cursor getChannelList(Context context, String sid) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/channel");
        Cursor c = context.getContentResolver().query(uri, new String[] {DB_CID,
                DB_NAME, DB_INDICATOR, DB_STATE }, DB_SID + "=?", new String[] { sid }, null);
        return c;
    }

    

    public static boolean addTodo(Context context,String sid,boolean onoff,int type){
        Uri uri = Uri.parse("content://" + AUTHORITY + "/"+"todo");
        Cursor cursor = context.getContentResolver().query(uri, new String[]{DB_SID,"on_off"},
                DB_SID + "=?", new String[] { sid }, null);


            ContentValues values = new ContentValues();
            // Stored as 1 or 0, the values getPushStatus compares against.
            if(onoff){
                values.put("on_off",1);
            }else{
                values.put("on_off",0);
            }
            values.put(ContentManagerApi.DB_TYPE, type);
            // The cursor only tests whether a row for sid exists; none of its columns are read.
            if(cursor.moveToFirst()){
                int result = context.getContentResolver().
                        update(uri, values,
                                DB_SID + "=?", new String[] { sid });

                if(result>0){
                    return true;
                }

            }else{
                // sid is added only for the insert, since the update already selects the row by
                // sid.
                values.put(DB_SID,sid);

                Uri result = context.getContentResolver().insert(uri,values);
                if(result!=null){
                    return true;
                }


            }

            return false;



    }

    public static void removeTodo(Context context,String sid,Boolean onoff){
        PsLogUtil.appendMessage(context , "ContentManagerApi", "setPushContent removeTodo SUCCESS for sid: "+ sid);
        Log.d("ContentManagerApi", "setPushContent removeTodo SUCCESS for sid: "+ sid);
        Uri uri = Uri.parse("content://" + AUTHORITY + "/"+"todo");
        if(onoff){
            context.getContentResolver().delete(uri,DB_SID + "=? AND on_off=1",new String[]{sid});
        }else{
            context.getContentResolver().delete(uri,DB_SID + "=? AND on_off=0",new String[]{sid});
        }

    }

    /**
     * Same upsert as addTodo but on the switch table, the fallback getPushStatus reads. It stores
     * no type and reports no result.
     */
    public static void setOnOff(Context context,String sid, boolean onoff){
        Uri uri = Uri.parse("content://" + AUTHORITY + "/"+"switch");
        Cursor cursor = context.getContentResolver().query(uri, new String[]{DB_SID,"on_off"},
                DB_SID + "=?", new String[] { sid }, null);
        ContentValues values = new ContentValues();
        if(onoff==true){
            values.put("on_off",1);
        }else{
            values.put("on_off",0);
        }

        if(cursor.moveToFirst()){

            context.getContentResolver().update(uri, values, DB_SID + "=?", new String[] { sid });

        }else{
            values.put(DB_SID,sid);
            context.getContentResolver().insert(uri,values);
        }
        cursor.close();
    }

    public static boolean getPushStatus(Context context,String sid) {

        Uri todo = Uri.parse("content://" + AUTHORITY + "/" + "todo");
        Cursor cursor;

            cursor = context.getContentResolver().query(todo, null, DB_SID + "=?", new String[]{sid}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex("on_off"));
            cursor.close();
            if (status == 1) {
                return true;
            } else {
                return false;
            }

        }
        if (cursor != null) {
            cursor.close();
        }
        // No todo entry: fall back to the switch table
        Uri todoOnOff = Uri.parse("content://" + AUTHORITY + "/" + "switch");
        Cursor cursorSwitch = context.getContentResolver().query(todoOnOff, null, DB_SID + "=?", new String[]{sid}, null);
        if(cursorSwitch!=null && cursorSwitch.moveToFirst()){
            int status = cursorSwitch.getInt(cursorSwitch.getColumnIndex("on_off"));

            if(status==1){
                return true;
            }else{
                return false;
            }

        }
        if(cursorSwitch!=null){
            cursorSwitch.close();
        }
        return false;
    }

}
