package com.fenmevik.data;

import android.net.Uri;

/**
 * Contract for the silodata provider. Sub-table URIs append a path segment to the root
 * CONTENT_URI.
 */
public class SiloDataContract {

    private static final String TAG = "SiloDataContract";

    /**
     * The {@code content://} style URL for this table.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.fenmevik.data.silodata");

    /**
     * Describes the silos.
     */
    public static class Silos {

        /**
         * The content:// style URL for this sub-table.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(SiloDataContract.CONTENT_URI,
                "silos");

        public static class Columns {
        }
    }

    /**
     * Describes the programmable silo keys.
     */
    public static enum ProgrammableSiloKeys {
        /**
         * CONTENT_URI is one static field shared by all keys.
         */
        RED,
        YELLOW,
        GREEN,
        BLUE;

        /**
         * The content:// style URL for this sub-table.
         */
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(SiloDataContract.CONTENT_URI, "programmable_silo_keys");

        /**
         * Columns of this sub-table.
         */
        public static class Columns {
        }
    }

}
