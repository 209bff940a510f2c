/*
 * Builds thumbnail bitmaps from content URIs, local or remote image paths, video frames and
 * artwork embedded in audio files. Image sources (content descriptors, files, URLs, embedded
 * pictures) are all decoded by decodeWithFactory, which opens the source twice through an
 * ImageDecodeFactory: once to measure it and once to decode it with a sample size taken from the
 * requested size. The decoded bitmap is then resized either by scaleBitmap (shorter side down to a
 * size, optional rotation) or, for content URIs, by cropScaleBitmap (centre crop to a target or
 * snapped aspect ratio). Video and audio sources use an ExtMediaMetadataRetriever that is released
 * in a finally block. Most failures are logged and return null; network errors for remote images
 * are rethrown as FileNotFoundException.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.fenmevik.media.ExtMediaMetadataRetriever;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class ThumbnailBuilder
{
    private static final String TAG;
    /**
     * Only decodeUri uses this, to open read-only descriptors for content URIs; the static methods
     * do not need an instance.
     */
    private ContentResolver contentResolver;

    public ThumbnailBuilder(final ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }
    
    /**
     * Returns null when decoding fails. Otherwise the decoded bitmap goes through cropScaleBitmap
     * with the same target size and ratio flags.
     */
    public Bitmap createThumbnail(final Uri uri, final int width, final int height, final boolean crop, final float aspectRatio, final boolean adaptToOrientation, final boolean keepRatio) throws FileNotFoundException {
        final Bitmap bitmap = this.decodeUri(uri, width, height);
        if (bitmap != null) {
            return cropScaleBitmap(bitmap, width, height, crop, aspectRatio, adaptToOrientation, keepRatio);
        }
        return null;
    }
    
    /**
     * The descriptor is closed after decoding, because decodeDescriptor's factory reads from it
     * for both decode passes.
     */
    public Bitmap decodeUri(final Uri uri, final int width, final int height) {
        try {
            final ParcelFileDescriptor descriptor = this.contentResolver.openFileDescriptor(uri, "r");
            final Bitmap bitmap = this.decodeDescriptor(descriptor, width, height);
            descriptor.close();
            return bitmap;
        }
        catch (IOException ex) {
            Log.e(ThumbnailBuilder.TAG, ex.getMessage());
            return null;
        }
    }
    
    /**
     * Example: a 3000x4000 source with target 400x300 and aspectRatio 1.3333334 matches the target
     * ratio, so the ratio snaps to 0.75 (when adaptToOrientation is set and keepRatio is not) and
     * cropping is forced. bitmapRatio 0.75 is not above 0.75, so the crop keeps all 4000 rows.
     * Because targetRatio 1.333 is not below 0.75, width becomes round(300 * 0.75) = 225, and the
     * result is 225x300.
     */
    public static Bitmap cropScaleBitmap(Bitmap bitmap, final int targetWidth, final int targetHeight, boolean crop, final float aspectRatio, final boolean adaptToOrientation, final boolean keepRatio) {
        int width = targetWidth;
        int height = targetHeight;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // The float cast avoids integer division; 400/300 would give 1 instead of 1.3333334.
        final float targetRatio = targetWidth / (float)targetHeight;
        float ratio;
        // The tolerance test only snaps when the requested aspect ratio is the target's own ratio.
        // Snapping also turns cropping on, whatever the crop argument was.
        if (aspectRatio != 0.0f && Math.abs(targetRatio - aspectRatio) < 1.0E-7f) {
            ratio = snapAspectRatio(bitmapWidth, bitmapHeight, aspectRatio, adaptToOrientation, keepRatio);
            crop = true;
        }
        else {
            ratio = targetRatio;
        }
        if (crop) {
            final float bitmapRatio = bitmapWidth / (float)bitmapHeight;
            int left;
            int top;
            // A source wider than the ratio loses columns equally on the left and right; a taller
            // one loses rows equally on the top and bottom. Example: 4000x3000 at ratio 1.0 gives
            // croppedWidth 3000 and left 500.
            if (bitmapRatio > ratio) {
                final int croppedWidth = (int)(bitmapHeight * ratio);
                left = (bitmapWidth - croppedWidth) / 2;
                top = 0;
                bitmapWidth = croppedWidth;
            }
            else {
                final int croppedHeight = (int)(bitmapWidth / ratio);
                left = 0;
                top = (bitmapHeight - croppedHeight) / 2;
                bitmapHeight = croppedHeight;
            }
            bitmap = Bitmap.createBitmap(bitmap, left, top, bitmapWidth, bitmapHeight);
            // The cropped bitmap is only resampled when it is larger than the target in some
            // dimension, so small sources are never enlarged here.
            if (width < bitmapWidth || height < bitmapHeight) {
                // With a snapped ratio the target box is shrunk on one side so the output keeps
                // the snapped ratio and does not stretch to the target's ratio.
                if (aspectRatio != 0.0f) {
                    if (targetRatio < ratio) {
                        height = Math.round(targetWidth / ratio);
                    }
                    else {
                        width = Math.round(targetHeight * ratio);
                    }
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }
        else {
            // Without cropping the bitmap fits inside the target with its shape kept. Example:
            // 4000x3000 into 400x400 gives height 3000*400/4000 = 300, so the output is 400x300. A
            // square source takes the smaller target side for both sides.
            if (bitmapWidth > bitmapHeight) {
                height = bitmapHeight * targetWidth / bitmapWidth;
            }
            else if (bitmapWidth < bitmapHeight) {
                width = bitmapWidth * targetHeight / bitmapHeight;
            }
            else if (targetHeight > targetWidth) {
                height = targetWidth;
            }
            else {
                width = targetHeight;
            }
            // Scaling happens when the source reaches the fitted size on either side.
            if (bitmapWidth >= width || bitmapHeight >= height) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }
        return bitmap;
    }
    
    public static Bitmap createVideoThumbnail(String data, Map<String, String> headers, final int size) {
        Bitmap thumbnail = null;
        ExtMediaMetadataRetriever extMediaMetadataRetriever = null;
        if (headers == null) {
            headers = new HashMap<String, String>(1);
        }
        try {
            try {
                extMediaMetadataRetriever = new ExtMediaMetadataRetriever();
                if (data.startsWith("file://")) {
                    data = data.substring("file://".length());
                }
                extMediaMetadataRetriever.setDataSource(data, headers);
                thumbnail = videoFrameThumbnail(size, extMediaMetadataRetriever);
            }
            catch (Exception ex) {
                Log.d(ThumbnailBuilder.TAG, "Unable to fetch thumbnail for video " + data + " : " + ex.getMessage());
            }
        }
        finally {
            // The retriever is released on every path, including failures; an IOException from
            // release is ignored so the thumbnail, or null, is still returned.
            if (extMediaMetadataRetriever != null) {
                try { extMediaMetadataRetriever.release(); } catch (IOException ex) { }
            }
        }
        return thumbnail;
    }
    
    public static Bitmap videoFrameThumbnail(final int size, final ExtMediaMetadataRetriever extMediaMetadataRetriever) {
        Bitmap bitmap = null;
        if (extMediaMetadataRetriever != null) {
            final long videoFrameTimeUs = getVideoFrameTimeUs(extMediaMetadataRetriever);
            try {
                // The seek targets the nearest sync frame. If that gives nothing, for example
                // because the clip is shorter than the chosen time, the first frame is used
                // instead.
                bitmap = extMediaMetadataRetriever.getFrameAtTime(videoFrameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap == null) {
                    bitmap = extMediaMetadataRetriever.getFrameAtTime(0L);
                }
            }
            catch (Exception ex) {
                Log.d(ThumbnailBuilder.TAG, "Unable to fetch thumbnail for video : " + ex.getMessage());
            }
        }
        // A frame that was found is scaled so its shorter side is at most size, with no rotation.
        return bitmap != null ? createSizedThumbnail(bitmap, size) : bitmap;
    }
    
    // Frame time at a tenth of the duration (ms to us), but not before 10 s
    public static long getVideoFrameTimeUs(final ExtMediaMetadataRetriever extMediaMetadataRetriever) {
        final long minTimeUs = 10000000L;
        final String duration = extMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long timeUs;
        if (duration != null) {
            try {
                if (duration.length() > 0) {
                    // The duration metadata is in milliseconds. Example: "300000" (5 min) gives
                    // 300000 * 1000 / 10 = 30,000,000 us, which is 30 s. A non-numeric value
                    // throws and falls back to the minimum.
                    timeUs = Long.parseLong(duration) * 1000L / 10L;
                }
                else {
                    timeUs = minTimeUs;
                }
            }
            catch (Exception ex) {
                timeUs = minTimeUs;
            }
        }
        else {
            timeUs = minTimeUs;
        }
        // Example: a 60 s clip gives 6,000,000 us, which is raised to the 10 s floor.
        if (timeUs < minTimeUs) {
            timeUs = minTimeUs;
        }
        return timeUs;
    }
    
    public static Bitmap createImageThumbnail(final String path, final Map<String, String> headers, final int size) throws FileNotFoundException {
        return decodeImageThumbnail(path, headers, size, -1);
    }
    
    /**
     * A rotation of -1 means the rotation is read from the file's EXIF data; any other value is
     * applied as given. A size of zero or less returns null before any I/O happens.
     */
    public static Bitmap decodeImageThumbnail(final String path, final Map<String, String> headers, final int size, final int rotation) throws FileNotFoundException {
        Bitmap bitmap = null;
        if (size <= 0) {
            return null;
        }
        if (!path.startsWith("/") && !path.startsWith("file://")) {
            try {
                final URL url = new URL(path);
                bitmap = decodeWithFactory(new ImageDecodeFactory(size) {
                    @Override
                    public InputStream openStream() throws IOException {
                        final URLConnection connection = url.openConnection();
                        applyConnectionHeaders(connection, headers);
                        return connection.getInputStream();
                    }
                });
            }
            catch (IOException ex) {
                Log.d(ThumbnailBuilder.TAG, "Unable to fetch thumbnail for picture " + path, ex);
                // Network and URL errors reach the caller as FileNotFoundException, with the
                // original exception kept as the cause.
                final FileNotFoundException ex2 = new FileNotFoundException("Network error while fetching thumbnail for picture");
                ex2.initCause(ex);
                throw ex2;
            }
            catch (Exception ex3) {
                // Any other failure, such as a runtime exception from decoding, is only logged and
                // the method returns null.
                Log.d(ThumbnailBuilder.TAG, "Unable to fetch thumbnail for picture " + path, ex3);
            }
            // For a URL, getPictureOrientation finds no local scheme, logs, and returns 0, so
            // remote images only rotate when an explicit rotation is passed.
            return bitmap != null ? scaleBitmap(bitmap, size, (rotation == -1) ? getPictureOrientation(path) : rotation) : bitmap;
        }
        final Bitmap localBitmap = decodeLocalImage(path, size);
        return localBitmap != null ? scaleBitmap(localBitmap, size, (rotation == -1) ? getPictureOrientation(path) : rotation) : localBitmap;
    }
    
    /**
     * Headers are added rather than replaced, so repeated keys are all sent. Both timeouts are 5
     * s, and they are set even when map is null.
     */
    public static void applyConnectionHeaders(final URLConnection urlConnection, final Map<String, String> map) {
        if (map != null) {
            for (final Map.Entry<String, String> entry : map.entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        urlConnection.setConnectTimeout(5000);
        urlConnection.setReadTimeout(5000);
    }
    
    private static Bitmap decodeLocalImage(final String path, final int size) throws FileNotFoundException {
        final String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        try {
            return decodeWithFactory(new ImageDecodeFactory(size) {
                @Override
                public InputStream openStream() throws IOException {
                    return new FileInputStream(filePath);
                }
            });
        }
        catch (IOException ex) {
            // A missing file is a FileNotFoundException, which this catch also handles, so local
            // failures are logged and return null.
            Log.e(ThumbnailBuilder.TAG, "Unable to fetch thumbnail for picture " + path, ex);
            return null;
        }
    }
    
    /**
     * The factory's openStream must return a fresh stream on each call, because the bounds pass
     * uses up the first stream before the real decode.
     */
    private static Bitmap decodeWithFactory(final ImageDecodeFactory imageDecodeFactory) throws IOException {
        if (imageDecodeFactory == null) {
            return null;
        }
        InputStream inputStream = imageDecodeFactory.openStream();
        if (inputStream == null) {
            return null;
        }
        // Sources larger than 30 MiB are skipped
        if (inputStream.available() > 31457280) {
            inputStream.close();
            return null;
        }
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds pass only fills outWidth and outHeight without allocating pixels. A
            // non-image source leaves them at zero or less and ends in the warning below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            final int outWidth = options.outWidth;
            final int outHeight = options.outHeight;
            if (outWidth > 0 && outHeight > 0) {
                // Example: 4000x3000 with target 500 gives 3000/500 = 6. BitmapFactory rounds a
                // sample size down to a power of two, so the image decodes at 4 x 4 reduction,
                // 1000x750.
                final int sampleSize = imageDecodeFactory.computeSampleSize(outWidth, outHeight);
                // The measured stream has already been read, so it is closed and the source is
                // opened again for the pixel decode.
                inputStream.close();
                inputStream = imageDecodeFactory.openStream();
                final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // Values of 0 and 1 both mean full resolution to BitmapFactory.
                decodeOptions.inSampleSize = sampleSize <= 1 ? 0 : sampleSize;
                // RGB_565 uses two bytes per pixel and no alpha, so thumbnails lose transparency
                // but use half the memory of ARGB_8888.
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                // A file stream is decoded through its file descriptor rather than as a generic
                // stream.
                if (inputStream instanceof FileInputStream) {
                    return BitmapFactory.decodeFileDescriptor(((FileInputStream)inputStream).getFD(), null, decodeOptions);
                }
                return BitmapFactory.decodeStream(inputStream, null, decodeOptions);
            }
            Log.w(ThumbnailBuilder.TAG, "Unable to measure image");
        }
        finally {
            // Closes whichever stream is current: the measured one when bounds failed, otherwise
            // the reopened one.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }
    
    /**
     * Each openStream call wraps the same byte array in a new stream, which satisfies the two-pass
     * decode. A decoded picture is then scaled to size with no rotation.
     */
    public static Bitmap embeddedPictureThumbnail(final int size, final ExtMediaMetadataRetriever extMediaMetadataRetriever) {
        Bitmap sizedThumbnail = null;
        if (extMediaMetadataRetriever != null) {
            try {
                final byte[] embeddedPicture = extMediaMetadataRetriever.getEmbeddedPicture();
                if (embeddedPicture != null) {
                    sizedThumbnail = decodeWithFactory(new ImageDecodeFactory(size) {
                        @Override
                        public InputStream openStream() throws IOException {
                            return new ByteArrayInputStream(embeddedPicture);
                        }
                    });
                }
            }
            catch (Exception ex) {
                Log.d(ThumbnailBuilder.TAG, "Unable to fetch thumbnail for audio", ex);
            }
        }
        if (sizedThumbnail != null) {
            sizedThumbnail = createSizedThumbnail(sizedThumbnail, size);
        }
        return sizedThumbnail;
    }
    
    public static Bitmap createAudioThumbnail(String path, Map<String, String> map, final int size) {
        ExtMediaMetadataRetriever extMediaMetadataRetriever = null;
        Bitmap embeddedPictureThumbnail = null;
        try {
            try {
                extMediaMetadataRetriever = new ExtMediaMetadataRetriever();
                if (map == null) {
                    map = new HashMap<String, String>(1);
                }
                // This header is always added. When the caller passes a map, that map itself is
                // changed.
                map.put("X-Use-Sf", "1");
                if (path.startsWith("file://")) {
                    path = path.substring("file://".length());
                }
                extMediaMetadataRetriever.setDataSource(path, map);
                embeddedPictureThumbnail = embeddedPictureThumbnail(size, extMediaMetadataRetriever);
            }
            catch (Exception ex) {
                Log.d(ThumbnailBuilder.TAG, "Unable to fetch thumbnail for audio " + path + " : " + ex.getMessage());
            }
        }
        finally {
            if (extMediaMetadataRetriever != null) {
                try { extMediaMetadataRetriever.release(); } catch (IOException ex) { }
            }
        }
        return embeddedPictureThumbnail;
    }
    
    /**
     * A rotation of 0 lets scaleBitmap return the original bitmap when its shorter side already
     * fits within size.
     */
    public static Bitmap createSizedThumbnail(final Bitmap bitmap, final int size) {
        return scaleBitmap(bitmap, size, 0);
    }
    
    // Scales the shorter side down to size and optionally rotates by the given degrees
    public static Bitmap scaleBitmap(final Bitmap bitmap, int size, final int rotation) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Sizes of zero or less give null, which protects the divisions below.
        if (size <= 0) {
            return null;
        }
        int scaledWidth;
        int scaledHeight;
        if (width > height) {
            // If the shorter side already fits, only a rotation justifies a new bitmap. size then
            // becomes that side, so the scale factor is 1.
            if (height <= size) {
                if (rotation == 0) {
                    return bitmap;
                }
                size = height;
            }
            // Example: 4000x3000 with size 500 gives 4000*500/3000 = 666 by 500, using integer
            // division.
            scaledWidth = width * size / height;
            scaledHeight = size;
        }
        else {
            if (width <= size) {
                if (rotation == 0) {
                    return bitmap;
                }
                size = width;
            }
            scaledWidth = size;
            scaledHeight = height * size / width;
        }
        if (rotation == 0) {
            return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        }
        // The matrix scales first and then rotates about the scaled centre. createBitmap applies
        // it to the whole source, so a 90 or 270 degree turn swaps the output's width and height
        // (666x500 becomes 500x666).
        final Matrix matrix = new Matrix();
        matrix.setScale((float)scaledWidth / bitmap.getWidth(), (float)scaledHeight / bitmap.getHeight());
        matrix.postRotate(rotation, scaledWidth / 2, scaledHeight / 2);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
    
    /**
     * Only a reported size of exactly zero is rejected up front; decode errors from the factory
     * are logged and give null.
     */
    private Bitmap decodeDescriptor(final ParcelFileDescriptor parcelFileDescriptor, final int width, final int height) {
        if (parcelFileDescriptor.getStatSize() == 0L) {
            return null;
        }
        try {
            return decodeWithFactory(new FileDescriptorDecodeFactory(parcelFileDescriptor, width, height));
        }
        catch (Exception ex) {
            Log.e(ThumbnailBuilder.TAG, "Unable to decode image, width=" + width + " height=" + height, ex);
            return null;
        }
    }
    
    // Maps the EXIF orientation of a local file to a rotation in degrees
    public static int getPictureOrientation(final String uriString) {
        final Uri uri = Uri.parse(uriString);
        final String scheme = uri.getScheme();
        // A string with no scheme counts as local only if it starts with "/"; file: URIs are
        // reduced to their path for ExifInterface.
        final boolean plainPath = scheme == null && uriString.startsWith("/");
        if (plainPath || (scheme != null && scheme.equals("file"))) {
            int orientation;
            try {
                // A missing tag gives -1, which falls to the default case, as do flip
                // orientations. An unreadable file returns 0.
                orientation = new ExifInterface(plainPath ? uriString : uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            }
            catch (Exception ex) {
                return 0;
            }
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    return 180;
                }
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    return 90;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    return 270;
                }
                default: {
                    return 0;
                }
            }
        }
        Log.i(ThumbnailBuilder.TAG, "getPictureOrientation: not local uri: " + uriString);
        return 0;
    }
    
    /**
     * Example: a 3000x4000 (portrait) source asking for 1.5 with adaptToOrientation gives
     * 0.6666667. A landscape or square source asking for 0.75 gives 1.3333334. With keepRatio, or
     * for any ratio not listed, the input ratio is returned unchanged.
     */
    public static float snapAspectRatio(final int width, final int height, float ratio, final boolean adaptToOrientation, final boolean keepRatio) {
        float result = ratio;
        if (!keepRatio) {
            if (height > width) {
                // The comparisons use exact float equality, so only these literal values match,
                // such as 4f/3 equal to 1.3333334f.
                if (ratio == 0.75f || ratio == 0.6666667f || ratio == 1.0f) {
                    result = ratio;
                }
                else if (ratio == 1.3333334f) {
                    if (adaptToOrientation) {
                        result = 0.75f;
                    }
                    else {
                        result = ratio;
                    }
                }
                else {
                    result = ratio;
                    if (ratio == 1.5f) {
                        result = ratio;
                        if (adaptToOrientation) {
                            result = 0.6666667f;
                        }
                    }
                }
            }
            else if (ratio == 1.3333334f || ratio == 1.5f || ratio == 1.0f) {
                result = ratio;
            }
            else if (ratio == 0.75f) {
                if (adaptToOrientation) {
                    result = 1.3333334f;
                }
                else {
                    result = ratio;
                }
            }
            else {
                result = ratio;
                if (ratio == 0.6666667f) {
                    result = ratio;
                    if (adaptToOrientation) {
                        result = 1.5f;
                    }
                }
            }
        }
        return result;
    }
    
    static {
        TAG = "ThumbnailBuilder";
    }
    
    /**
     * Supplies a reopenable image source plus a target size used to choose a decode sample size.
     */
    abstract static class ImageDecodeFactory
    {
        private final int targetSize;
        
        public ImageDecodeFactory() {
            this.targetSize = 0;
        }
        
        public ImageDecodeFactory(final int targetSize) {
            this.targetSize = targetSize;
        }
        
        /**
         * Each call must return an independent stream positioned at the start of the image, or a
         * null that makes decoding return null.
         */
        public abstract InputStream openStream() throws IOException;
        
        // Sample size that brings the shorter side near the target size; 0 when no target is set
        public int computeSampleSize(final int width, final int height) {
            // Example: 600x800 with target 200 is portrait, giving 600/200 = 3. A target larger
            // than the shorter side gives 0, meaning no reduction.
            final boolean landscape = width > height;
            if (this.targetSize != 0) {
                if (landscape) {
                    return height / this.targetSize;
                }
                return width / this.targetSize;
            }
            return 0;
        }
    }
    
    public static class ThumbnailAspectRatio
    {
    }
    
    public static class ThumbnailDomain
    {
    }
}
