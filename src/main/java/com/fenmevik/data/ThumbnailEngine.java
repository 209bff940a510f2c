/*
 * A content provider that serves thumbnail files and thumbnail status for numeric ids under
 * authorities starting with com.fenmevik.data.thumbnailengine. The last dot segment of the
 * authority picks a ThumbnailExtractor from the ThumbnailStore obtained in onCreate, and the last
 * path segment is parsed as the id. Static helpers spread thumbnail generation over the registered
 * extractors and refresh them. A static flag can refuse file opens for ids found as media items.
 */
package com.fenmevik.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ThumbnailEngine extends ContentProvider
{
    /**
     * hasMediaItem returns false while this is null.
     */
    private static Context appContext;
    private static ArrayList<ThumbnailExtractor> extractors;
    /**
     * Serialises getThumbnailFile calls for media-item ids within one provider instance.
     */
    private Object lock;
    private ThumbnailStore store;
    private static boolean thumbnailsBlocked;
    
    public ThumbnailEngine() {
        this.lock = new Object();
    }
    
    /**
     * The key is the last dot segment of the authority, e.g. "media" for
     * com.fenmevik.data.thumbnailengine.media, or "thumbnailengine" for the bare authority.
     */
    private ThumbnailExtractor findExtractor(final Uri uri) {
        final String[] split = uri.getAuthority().split("[.]");
        if (split.length > 0) {
            return this.store.getExtractor(split[split.length - 1]);
        }
        return null;
    }
    
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        if (!uri.getAuthority().startsWith("com.fenmevik.data.thumbnailengine")) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        final ThumbnailExtractor extractor = this.findExtractor(uri);
        if (extractor == null) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        // A non-numeric last path segment throws NumberFormatException. The result is 1 when the
        // extractor reports a deletion, otherwise 0.
        return extractor.deleteThumbnail(Long.parseLong(uri.getLastPathSegment())) ? 1 : 0;
    }
    
    @Override
    public String getType(final Uri uri) {
        // Returns the same type for every URI, whatever the extractor.
        return "image/jpeg";
    }
    
    @Override
    public Uri insert(final Uri uri, final ContentValues contentValues) {
        throw new IllegalArgumentException("Unsupported insert on URI" + uri);
    }
    
    @Override
    public boolean onCreate() {
        this.store = ThumbnailStore.getInstance(this.getContext().getApplicationContext());
        return true;
    }
    
    @Override
    public Cursor query(final Uri uri, String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        if (!uri.getAuthority().startsWith("com.fenmevik.data.thumbnailengine")) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        final ThumbnailExtractor extractor = this.findExtractor(uri);
        if (extractor == null) {
            return null;
        }
        if (projection == null) {
            projection = new String[] { "thumbnail_status", "thumbnail_path" };
        }
        // Always holds a single row; columns other than thumbnail_status and thumbnail_path are
        // filled with null.
        final MatrixCursor matrixCursor = new MatrixCursor(projection);
        final long id = Long.parseLong(uri.getLastPathSegment());
        final MatrixCursor.RowBuilder row = matrixCursor.newRow();
        for (int length = projection.length, i = 0; i < length; ++i) {
            final String column = projection[i];
            if ("thumbnail_status".equals(column)) {
                row.add(extractor.getStatus(id));
            }
            else if ("thumbnail_path".equals(column)) {
                row.add(extractor.getPath2(id));
            }
            else {
                row.add(null);
            }
        }
        return matrixCursor;
    }
    
    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String selection, final String[] selectionArgs) {
        throw new IllegalArgumentException("Unsupported update on URI" + uri);
    }
    
    /**
     * True when the media items table has a row with this id and media_type 3.
     */
    private boolean hasMediaItem(final long id) {
        final Context context = ThumbnailEngine.appContext;
        boolean found = false;
        if (context == null) {
            return false;
        }
        final Cursor query = context.getContentResolver().query(MediaDataContract.MediaItems.uri, new String[] { "_id" }, "_id = ? AND media_type = ? ", new String[] { String.valueOf(id), String.valueOf(3) }, null);
        if (query != null && query.moveToFirst()) {
            found = true;
        }
        // Closed whether or not a row was found.
        if (query != null) {
            query.close();
        }
        return found;
    }
    
    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
        if (uri.getAuthority().startsWith("com.fenmevik.data.thumbnailengine")) {
            final ThumbnailExtractor extractor = this.findExtractor(uri);
            if (extractor == null) {
                throw new FileNotFoundException("Unsupported URI " + uri);
            }
            final long id = Long.parseLong(uri.getLastPathSegment());
            if (this.hasMediaItem(id)) {
                // Checked both before and after taking the lock, so a flag set while this call
                // waits still refuses the open.
                if (ThumbnailEngine.thumbnailsBlocked) {
                    throw new FileNotFoundException("Thumbnail not found ");
                }
                synchronized (this.lock) {
                    if (ThumbnailEngine.thumbnailsBlocked) {
                        throw new FileNotFoundException("Thumbnail not found ");
                    }
                    final File thumbnailFile = extractor.getThumbnailFile(id);
                    if (thumbnailFile != null) {
                        return ParcelFileDescriptor.open(thumbnailFile, 268435456);
                    }
                }
            }
            else {
                // Ids that are not media items skip both the flag and the lock.
                final File thumbnailFile = extractor.getThumbnailFile(id);
                if (thumbnailFile != null) {
                    return ParcelFileDescriptor.open(thumbnailFile, 268435456);
                }
            }
        }
        throw new FileNotFoundException("Thumbnail not found");
    }
    
    /**
     * Only extractors reporting isAvailable take part, and each gets one contiguous block of ids,
     * in list order.
     */
    public static void generateRange(final Context context, final long startId, final long endId) {
        if (startId > endId) {
            return;
        }
        final ArrayList<ThumbnailExtractor> list = new ArrayList<ThumbnailExtractor>();
        for (final ThumbnailExtractor thumbnailExtractor : ThumbnailEngine.extractors) {
            if (thumbnailExtractor.isAvailable()) {
                list.add(thumbnailExtractor);
            }
        }
        final int size = list.size();
        if (size > 0) {
            // Spread the range evenly over the available extractors
            final long step = (endId - startId) / size + 1;
            for (long id = startId; id <= endId; ++id) {
                list.get((int) ((id - startId) / step)).generateThumbnail(id);
            }
        }
    }
    
    /**
     * Refreshes every registered extractor, whether available or not.
     */
    public static void prepareExtractors(final Context context) {
        for (final ThumbnailExtractor thumbnailExtractor : ThumbnailEngine.extractors) {
            thumbnailExtractor.refresh();
        }
    }
    
    static {
        // generateRange and prepareExtractors loop over this list, so while it is empty they do
        // nothing.
        ThumbnailEngine.extractors = new ArrayList<ThumbnailExtractor>();
        ThumbnailEngine.appContext = null;
        ThumbnailEngine.thumbnailsBlocked = false;
    }
}
