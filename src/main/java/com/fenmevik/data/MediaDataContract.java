/*
 * Lists the content URIs of the media data provider. They are built from one base URI by appending
 * path segments, sometimes under another group's URI instead of the base. Many Columns classes
 * extend one another, so Media, QueuedMedia, MediaByCollection and MediaByCombinedCollections all
 * inherit from MediaItems.Columns. Media and MediaItems also build per-item URIs by appending an
 * id as a further segment.
 */
package com.fenmevik.data;

import android.net.Uri;
import android.provider.BaseColumns;

public class MediaDataContract {
    public static final Uri contentUri = Uri.parse("content://com.fenmevik.data.mediadata");
    /**
     * Both action URIs sit directly under the base, e.g. base/updatestats.
     */
    public static final Uri updateStatsUri = Uri.withAppendedPath(contentUri, "updatestats");
    public static final Uri updateAlbumsUri = Uri.withAppendedPath(contentUri, "update_albums");

    public static class Sources {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "sources");

        public static class Columns {
        }

        /**
         * Reuses the browser contract's type container, so whatever
         * MediaBrowserContract.Sources.Types declares is also reachable here.
         */
        public static class Types extends MediaBrowserContract.Sources.Types {
        }

        public static class ScanState {
        }
    }

    public static class NewSources {
        /**
         * Built on Sources.uri, giving base/sources/new_sources, so it moves if Sources.uri does.
         */
        public static final Uri uri = Uri.withAppendedPath(Sources.uri, "new_sources");

        public static class Columns extends Sources.Columns {
        }
    }

    public static class MediaItems {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "media_items");
        public static final Uri searchUri = Uri.withAppendedPath(uri, "Search");

        /**
         * Appends the decimal id as a new segment: id 42 gives base/media_items/42, and a negative
         * id keeps its minus sign.
         */
        public static Uri uriForId(long id) {
            return uri.buildUpon().appendPath(Long.toString(id)).build();
        }

        public static class Types {
        }

        public static class SubTypes {
        }

        public static class NeedThumbnail {
        }

        public static class Columns {
        }
    }

    public static class People {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "people");

        public static class Roles {
        }

        public static class Columns {
        }
    }

    public static class PeopleMap {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "people_map");

        public static class Columns {
        }
    }

    public static class Media {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "media");
        public static final Uri searchUri = Uri.withAppendedPath(uri, "Search");
        /**
         * byTypeUri and simpleUri sit under the base, not under media, despite being grouped here.
         */
        public static final Uri byTypeUri = Uri.withAppendedPath(contentUri, "mediabytype");
        public static final Uri simpleUri = Uri.withAppendedPath(contentUri, "media_simple");

        public static Uri uriForId(long id) {
            // Converts the number with Long.toString and reuses the String overload, so both
            // overloads produce the same URI.
            return uriForId(Long.toString(id));
        }

        public static Uri uriForId(String id) {
            // appendPath encodes the id, so a value containing a slash stays one segment instead
            // of adding a level.
            return uri.buildUpon().appendPath(id).build();
        }

        public static class Columns extends MediaItems.Columns {
        }
    }

    public static class QueuedMedia {
        /**
         * Nested under Media.uri, giving base/media/queued.
         */
        public static final Uri uri = Uri.withAppendedPath(Media.uri, "queued");
        public static class Columns extends Media.Columns {
        }
    }

    public static class MediaAlbumsByArtist {
        public static final Uri uri = Uri.withAppendedPath(Media.uri, "artist_albums");
    }

    public static class MediaAudioCountByArtist {
        /**
         * withAppendedPath adds this text as an already-encoded path, so the slash survives and
         * the URI becomes base/media/media_audio_count_by_artist, under the same media path as
         * Media.uri.
         */
        public static final Uri uri = Uri.withAppendedPath(contentUri, "media/media_audio_count_by_artist");
        /**
         * Inherits the _ID and _COUNT names from BaseColumns.
         */
        public static class Columns implements BaseColumns {
        }
    }

    public static class Playlist {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "playlist");
        public static class Columns {
        }

        public static class AddMode {
        }

        public static class NowPlaying {
            /**
             * Sits under the base, not under Playlist.uri; within NowPlaying the name uri refers
             * to this field.
             */
            public static final Uri uri = Uri.withAppendedPath(contentUri, "now_playing");
            /**
             * Extends PlayPattern.Columns, which is declared later in Playlist; Java allows this
             * for nested classes.
             */
            public static class Columns extends PlayPattern.Columns {
            }

            public static class PlayMode {
            }
        }

        public static class CurrentTrackPos {
            public static final Uri uri = Uri.withAppendedPath(contentUri, "current_track_pos");
        }

        public static class PlayPattern {
            public static final Uri uri = Uri.withAppendedPath(contentUri, "play_pattern");
            public static class Columns {
            }

            public static class PatternMode {
            }
        }
    }

    public static class DetailPlaylist {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "detail_playlist");
        /**
         * Both track lists nest under detail_playlist, e.g. base/detail_playlist/up_next_tracks.
         */
        public static final Uri upNextTracksUri = Uri.withAppendedPath(uri, "up_next_tracks");
        public static final Uri previousTracksUri = Uri.withAppendedPath(uri, "previous_tracks");

        public static class Columns extends Playlist.Columns {
        }

        public static class CurrentTrack {
            /**
             * Both current-track URIs sit under the base, not under DetailPlaylist.uri.
             */
            public static final Uri currentTrackUri = Uri.withAppendedPath(contentUri, "current_track");
            public static final Uri currentTrackNotifierUri = Uri.withAppendedPath(contentUri, "current_track_read_only_notifier");
        }
    }

    public static class AlbumTotalByMediaType {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "album_total_by_media_type");
        public static class Columns {
        }
    }

    public static class FolderTotalByMediaType {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "folder_total_by_media_type");
        public static class Columns {
        }
    }

    public static class MediaTypeCount {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "media_type_count");
        public static class Columns {
        }
    }

    public static class MediaSearchTypeCount {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "searched_media_type_count");
        public static class Columns extends MediaTypeCount.Columns {
        }
    }

    public static class SourceTotalByMediaType {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "media_source_total_by_media_type");
        /**
         * Reuses the source columns, so it inherits whatever Sources.Columns declares.
         */
        public static class Columns extends Sources.Columns {
        }
    }

    public static class MediaByCollection {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "media_by_collection");
        /**
         * Inherits through Media.Columns down to MediaItems.Columns.
         */
        public static class Columns extends Media.Columns {
        }
    }

    public static class MediaByCombinedCollections {
        public static final Uri uri = Uri.withAppendedPath(contentUri, "media_by_combined_collection");
        public static class Columns extends Media.Columns {
        }
    }

    public static class Hotkey {
    }
}
