/*
 * Lists the content URIs of the media browser provider and, for several of them, the ordered
 * column names as string arrays. FilteredList, Item and PicturesList extend List, each adding its
 * own URI under a distinct name and either inheriting or hiding the column array.
 */
package com.fenmevik.data;

import android.net.Uri;

public class MediaBrowserContract {
    public static final Uri contentUri = Uri.parse("content://com.fenmevik.data.mediabrowser");

    public static class Sources {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "sources");

        public static class Columns {
            /**
             * The array order gives the index order: orig_id is at 0 and title at 2.
             */
            public static final String[] columns = {
                    "orig_id",
                    "type",
                    "title",
                    "date_connected",
                    "date_updated",
                    "extra"
            };
        }

        public static class Types {
        }

        public static class Extra {
        }
    }

    /**
     * Inside this file the name List refers to this class, not java.util.List.
     */
    public static class List {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "list");

        public static class Columns {
            public static final String[] columns = {
                    "orig_id",
                    "type",
                    "title",
                    "date_lastmod",
                    "size",
                    "is_link"
            };
        }

        public static class Types {
        }

    }

    public static class FilteredList extends List {
        /**
         * Named uri3 so FilteredList.uri still resolves to the inherited list URI.
         */
        public static final Uri uri3 = Uri.withAppendedPath(MediaBrowserContract.contentUri, "filteredlist");
    }

    public static class Item extends List {
        public static final Uri uri4 = Uri.withAppendedPath(MediaBrowserContract.contentUri, "item");

        /**
         * Its own columns field hides List.Columns.columns, so Item.Columns.columns gives these 13
         * names while List.Columns.columns keeps its 6.
         */
        public static class Columns extends List.Columns {
            public static final String[] columns = {
                    "orig_id",
                    "type",
                    "title",
                    "description",
                    "duration",
                    "date_created",
                    "date_lastmod",
                    "size",
                    "width",
                    "height",
                    "latitude",
                    "longitude",
                    "extra_metadata"
            };
        }

        public static class Extra {
        }
    }

    public static class Url {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "url");

        public static class Columns {
            public static final String[] columns = {
                    "url",
                    "preview_url",
                    "thumbnail_url",
                    "headers"
            };
        }
    }

    public static class PicturesList extends List {
        public static final Uri uri5 = Uri.withAppendedPath(MediaBrowserContract.contentUri, "pic_list");

        /**
         * Declares no field, so PicturesList.Columns.columns is the inherited 6-name List array.
         */
        public static class Columns extends List.Columns {
        }
    }
}
