/*
 * Collects the content URIs for the EPG data provider, each built by appending one path segment to
 * a shared base URI. Several groups add a Search or MultipleEvents child under their own URI, and
 * several Columns classes extend Events.Columns. EpgMeta also holds a fixed list of updater
 * states.
 */
package com.fenmevik.data;

import android.net.Uri;

public class EpgDataContract {
    /**
     * Every URI in this class derives from this base, so changing it moves all of them.
     */
    public static final Uri contentUri = Uri.parse("content://com.fenmevik.data.epgdata");

    public static class Channels {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "channels");
        public static class Columns {
        }
    }

    public static class Events {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "events");
        /**
         * Nested under the events URI, giving base/events/Search.
         */
        public static final Uri searchUri = Uri.withAppendedPath(uri, "Search");

        public static class Columns {
        }
    }

    public static class EventsChannels {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "eventschannels");
        public static final Uri searchUri = Uri.withAppendedPath(uri, "Search");
        public static final Uri multipleEventsUri = Uri.withAppendedPath(uri, "MultipleEvents");

        /**
         * Non-static inner class, so creating one needs an enclosing EventsChannels instance.
         */
        public class Columns extends Events.Columns {
        }
    }

    public static class EventsChannelsFull extends EventsChannels {
        /**
         * Named uri2 and searchUri2 so they sit beside the inherited uri and searchUri instead of
         * hiding them; EventsChannelsFull.uri still resolves to the eventschannels URI.
         */
        public static final Uri uri2 = Uri.withAppendedPath(contentUri, "eventschannels_full");
        public static final Uri searchUri2 = Uri.withAppendedPath(uri2, "Search");
    }

    public static class EventsCategories {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "eventscategories");
        public class Columns extends Events.Columns {
        }
    }

    public static class Categories {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "categories");
        public static class Columns {
        }
    }

    public static class FavoriteChannels {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "favorite_channels");
        public static class Columns {
        }
        public static class TargetTypes {
        }
    }

    public static class FavoriteEvents {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "favorite_events");
        public static class Columns {
        }
        public static class TargetTypes {
        }
    }

    public static class ReminderEvents {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "reminder_events");
        public static class Columns {
        }
        public static class TargetTypes {
        }
    }

    public static class EpgMeta {
        private static final Uri metaUri = Uri.withAppendedPath(contentUri, "meta");
        private static final String[] valueColumns = {"value"} ;

        /**
         * Constants only; the enum carries no fields or transitions.
         */
        public static enum EpgUpdaterState {
            INITIALIZED,
            RUNNING,
            WAIT,
            TIMED_WAIT,
            STOPPED
        }
    }
}
