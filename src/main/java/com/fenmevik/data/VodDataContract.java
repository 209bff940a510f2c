package com.fenmevik.data;

import android.net.Uri;

public class VodDataContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.fenmevik.data.voddata");

    /** The source name of the cloud VOD catalogue. */
    public static final String CLOUD_SOURCE = "cloud";

    public static class SearchQuery {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(VodDataContract.CONTENT_URI, "search_query");
    }

    public static class Tagged {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(VodDataContract.CONTENT_URI, "tagged");
    }

    public static class Positions {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(VodDataContract.CONTENT_URI, "positions");
    }
}
