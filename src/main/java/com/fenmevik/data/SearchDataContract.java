/*
 * Names the search provider's base URI and its history table URI, whose Columns class inherits the
 * _ID and _COUNT names from BaseColumns.
 */
package com.fenmevik.data;

import android.net.Uri;
import android.provider.BaseColumns;

public class SearchDataContract {
    public static final Uri contentUri = Uri.parse("content://com.fenmevik.data.search");

    public static class History {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "history");
        public static class Columns implements BaseColumns {
        }
    }
}
