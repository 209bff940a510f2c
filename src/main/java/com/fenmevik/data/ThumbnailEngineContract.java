/*
 * Publishes the content URIs of the thumbnail engine provider: one base authority plus one
 * suffixed authority per source kind. ThumbnailEngine accepts any authority that starts with the
 * base and picks an extractor by the last dot segment, so the suffixes channels, events, media,
 * sources and vod are those lookup keys.
 */
package com.fenmevik.data;

import android.net.Uri;

public class ThumbnailEngineContract
{
    /**
     * The bare authority; its last segment, "thumbnailengine", is the key ThumbnailEngine would
     * look up.
     */
    public static final Uri contentUri;
    
    static {
        contentUri = Uri.parse("content://com.fenmevik.data.thumbnailengine");
    }
    
    public static class EPGChannelLogos
    {
        public static final Uri channelLogosUri;
        
        static {
            channelLogosUri = Uri.parse("content://com.fenmevik.data.thumbnailengine.channels");
        }
    }
    
    public static class EPGEventPosters
    {
        public static final Uri eventPostersUri;
        
        static {
            eventPostersUri = Uri.parse("content://com.fenmevik.data.thumbnailengine.events");
        }
    }
    
    public static class Media
    {
        public static final Uri mediaUri;
        
        static {
            mediaUri = Uri.parse("content://com.fenmevik.data.thumbnailengine.media");
        }
    }
    
    public static class MediaSource
    {
        public static final Uri mediaSourceUri;
        
        static {
            mediaSourceUri = Uri.parse("content://com.fenmevik.data.thumbnailengine.sources");
        }
    }
    
    public static class ThumbnailStatus
    {
    }
    
    public static class Vod
    {
        public static final Uri vodUri;
        
        static {
            vodUri = Uri.parse("content://com.fenmevik.data.thumbnailengine.vod");
        }
    }
}
