/*
 * Runs thumbnail fetches on a fixed-size thread pool and hands each result back through an Android
 * Handler to a listener. Each request is a ThumbnailFetcherContent task: on a pool thread it
 * resolves its URI, decodes a bitmap by scheme and source type, records a status code, and posts
 * itself as a Message. A media-browser item URI may first become a local thumbnail-engine URI, or
 * an external URL chosen by the requested size. The handler then calls onBitmap or onError if the
 * weakly held listener is still active. The pool pulls tasks from a LIFO queue that drops the
 * oldest entries, so when all threads are busy the latest request runs first.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenmevik.tv.ResourceManager;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A utility to fetch and process thumbnails. Basically a pooled
 * executor service; the fetched content is delivered through a Handler
 * to a {@link ThumbnailFetcherListener}.
 */
public class ThumbnailFetcher {

    private final static String logTag = ThumbnailFetcher.class.getSimpleName();

    /**
     * Pool size, fixed once when the class loads; see computeMaxThreads.
     */
    private final static int maxThreads = computeMaxThreads();

    /**
     * Replaced by restartExecutor; every executor it creates shares the single taskQueue instance.
     */
    private ThreadPoolExecutor executor;

    /**
     * Runs after all field initializers, including taskQueue declared further down, so
     * restartExecutor finds the queue ready.
     */
    private ThumbnailFetcher() {
        Log.i(logTag, "Creating ThreadPoolExecutor with threads max num = " + maxThreads);
        restartExecutor();
    }

    /**
     * Disables further processing.
     */
    public void stopExecutor() {
        // Null only during the first call, made from the constructor.
        if(executor != null) {
            // shutdownNow interrupts running workers and removes queued tasks from taskQueue, so
            // listeners of those tasks get no message.
            executor.shutdownNow(); //attempt to stop existing tasks
        }
    }

    /**
     * Restarts the data execution pool.
     */
    public void restartExecutor() {
        stopExecutor();
        // Core and maximum are both maxThreads and the keep-alive is huge, so the pool never grows
        // past that size and idle workers stay; workers block in take(), which serves the newest
        // task first.
        executor = new ThreadPoolExecutor(maxThreads, maxThreads,
                Long.MAX_VALUE, TimeUnit.NANOSECONDS,
                taskQueue);

    }

    /**
     * Shared across restarts; because shutdownNow empties it, a restarted pool begins with no
     * queued work.
     */
    private final BlockingLifoQueue<Runnable> taskQueue = new BlockingLifoQueue<Runnable>();

    /**
     * Adapts a LinkedBlockingDeque to BlockingQueue with stack order: entries go in at the tail,
     * and every retrieving method except drainTo takes from the tail, so the newest entry comes
     * out first.
     */
    public final class BlockingLifoQueue<T> implements BlockingQueue<T> {
        /**
         * Set at creation and updated on every take().
         */
        private long lastTakeTime = System.currentTimeMillis();
        private final BlockingDeque<T> deque = new LinkedBlockingDeque<T>();

        @Override
        public boolean add(T t) {
            // Appends without trimming, unlike offer(T).
            deque.addLast(t);
            return true;
        }

        @Override
        public boolean contains(Object o) {
            return deque.contains(o);
        }

        @Override
        public int drainTo(Collection<? super T> c) {
            return deque.drainTo(c);
        }

        @Override
        public int drainTo(Collection<? super T> c, int maxElements) {
            return deque.drainTo(c, maxElements);
        }

        /**
         * Drops entries from the head, the oldest ones, until at most 22 remain; dropped Runnables
         * are discarded without running.
         */
        private void trimToCapacity() {
            while(deque.size() > 22) {
                deque.pollFirst();
            }
        }

        @Override
        public boolean offer(T t) {
            // ThreadPoolExecutor.execute queues through this method, so trimming before appending
            // caps the queue at 23: with 23 queued, a new offer removes the oldest to leave 22,
            // then appends to make 23 again.
            trimToCapacity();
            return deque.offerLast(t);
        }

        @Override
        public boolean offer(T t, long timeout, TimeUnit unit)
                throws InterruptedException {
            // The timed offer skips trimming.
            return deque.offerLast(t, timeout, unit);
        }

        @Override
        public T poll(long timeout, TimeUnit unit) throws InterruptedException {
            // Returns the newest entry, waiting up to the timeout; null if the deque is still
            // empty then.
            return deque.pollLast(timeout, unit);
        }

        @Override
        public void put(T t) throws InterruptedException {
            // Appends without trimming.
            deque.putLast(t);
        }

        @Override
        public int remainingCapacity() {
            return deque.size();
        }

        @Override
        public boolean remove(Object obj) {
            return deque.remove(obj);
        }

        @Override
        public T take() throws InterruptedException {
            lastTakeTime = System.currentTimeMillis();
            // Blocks until an entry exists, then returns the newest.
            return deque.takeLast();
        }

        @Override
        public T element() {
            if(deque.isEmpty()) {
                throw new NoSuchElementException("empty stack");
            }
            return deque.pollLast();
        }

        @Override
        public T peek() {
            // Newest entry, or null when empty.
            return deque.peekLast();
        }

        @Override
        public T poll() {
            return deque.pollLast();
        }

        @Override
        public T remove() {
            // Throws NoSuchElementException on empty, otherwise removes and returns the newest
            // entry.
            if(deque.isEmpty()) {
                throw new NoSuchElementException("empty stack");
            }
            return deque.pollLast();
        }

        @Override
        public boolean addAll(Collection<? extends T> collection) {
            // Appends in the collection's order without trimming, so its last element is taken
            // first.
            for(T t : collection) {
                deque.add(t);
            }
            return true;
        }

        @Override
        public void clear() {
            deque.clear();
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return deque.containsAll(collection);
        }

        @Override
        public boolean isEmpty() {
            return deque.isEmpty();
        }

        @Override
        public Iterator<T> iterator() {
            // Descending, so iteration visits entries in the order they would be taken.
            return deque.descendingIterator();
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            return deque.removeAll(collection);
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return deque.retainAll(collection);
        }

        @Override
        public int size() {
            return deque.size();
        }

        @Override
        public Object[] toArray() {
            return deque.toArray();
        }

        @Override
        public <Z> Z[] toArray(Z[] array) {
            return deque.toArray(array);
        }
    }


    public static class ThumbnailFetchingFlags {}


    /**
     * Two threads per available processor, with a floor of 1; for example, 4 processors give 8
     * threads.
     */
    private static int computeMaxThreads() {
        final int numProcessors = Runtime.getRuntime().availableProcessors();
        final int numTimes = 2;
        final int maxProcessors = numTimes * numProcessors;
        return (maxProcessors > 0) ? maxProcessors : 1;
    }


    /**
     * Handler for thumbnail completion
     */
    private final Handler thumbnailsHandler = new Handler() {
        // Runs on the thread whose Looper this Handler was bound to when the fetcher was created,
        // so listener callbacks happen there rather than on pool threads.
        @Override
        public void handleMessage(Message msg) {
            if(msg!=null && msg.obj instanceof ThumbnailFetcherContent) {
                Log.i(logTag, "mThumbnailsHandler: message");
                try {
                    ThumbnailFetcherContent thumbnail = (ThumbnailFetcherContent)msg.obj;
                    ThumbnailFetcherListener listenerCheck = thumbnail.getListener();
                    Bitmap bitmap = thumbnail.getBitmap();
                    int status = thumbnail.getStatus();
                    // A non-null bitmap, or status 0 (the initial, no-error value), counts as
                    // success; otherwise the status code from run goes to onError.
                    if(bitmap != null || status == 0) {
                        // Nothing is delivered if the listener was collected or went inactive
                        // while the task ran.
                        if(listenerCheck != null && listenerCheck.isActive()) {
                            listenerCheck.onBitmap(bitmap);
                        }
                    } else {
                        if(listenerCheck != null && listenerCheck.isActive()) {
                            listenerCheck.onError(status);
                        }
                    }
                } catch(Exception e) {
                    // Exceptions from the listener are logged and swallowed, so the Handler keeps
                    // processing later messages.
                    Log.e(logTag,"handleMessage(): " + e.getClass() + " thrown " + e.getMessage());
                    Log.e(logTag,e.toString());
                }
            }
        }
    };


    /**
     * A thumbnail builder using the incoming source uri and thumbnail size
     */
    public static class ThumbnailFetcherContent implements Runnable {

        /**
         * Match code for the item pattern; also reused as column index 0, the _id column, when
         * reading the local media row.
         */
        private final static int ID = 0;

        /**
         * Status codes set by run and passed on to onError; 0 means no error.
         */
        private final static int ERROR_NO_LOAD = 1;
        private final static int ERROR_BAD_URL = 2;
        private final static int ERROR_SERVER_UNAVAIL = 3;

        private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        static {
            // Matches content URIs of the form item/<source_type>/<source_orig_id>/<orig_id>; path
            // segments 1 to 3 feed the media lookup.
            uriMatcher.addURI("com.fenmevik.data.mediabrowser", "item/*/*/*", ID);
        }

        private Context context;

        private Uri uri;
        /**
         * Requested size, copied into the message's arg1 and arg2; the smaller side picks the URL
         * variant and is the target size for file and network sources.
         */
        private Integer width, height;
        private Scale scale;
        /**
         * Bits 0x1 and 0x2 are passed as two booleans to the crop/scale and thumbnail calls; bit
         * 0x4 makes content URIs use decodeUri instead.
         */
        private int flags;
        private float radius;
        /**
         * Weak so a queued task does not keep the listener alive; a cleared reference counts as
         * inactive.
         */
        private WeakReference<ThumbnailFetcherListener> listenerRef;

        private Map<String, String> headers;
        private Bitmap bitmap;

        /**
         * Stays 0 unless a failure sets ERROR_NO_LOAD, ERROR_BAD_URL or ERROR_SERVER_UNAVAIL.
         */
        private int status;

        /**
         * Message target; run posts to it whatever the outcome.
         */
        private Handler handler;

        /**
         * Used only for content: URIs.
         */
        private ThumbnailBuilder builder;

        /**
         * run sets it only from the external row's type column; when it is unset, file and network
         * URIs decode nothing.
         */
        private SourceContentType sourceType;

        @Override
        public void run() {

            // The Message is built first so it can be sent after every path, including the
            // exceptions caught below.
            Message msg = Message.obtain();
            msg.obj = this;
            msg.setTarget(handler);
            msg.arg1 = width;
            msg.arg2 = height;

            ResourceManager.Resource resource = null;
            Cursor mediaDataCursor = null;
            // cleared when a media item cannot be resolved; the status is then reported as set
            boolean sourceResolved = true;

            try {
                // Skips all work when there is no URI or nobody will receive the result; with no
                // bitmap, status then becomes ERROR_NO_LOAD below.
                if (uri != null && hasActiveListener()) {
                    Log.d(logTag, "Fetch image with URI: " + uri);
                    // URIs that do not match the item pattern go on unchanged to the scheme
                    // dispatch.
                    switch (uriMatcher.match(uri)) {
                        case ID:
                            List<String> segments = uri.getPathSegments();
                            // First looks for a locally indexed item with the same three
                            // identifiers.
                            mediaDataCursor = context.getContentResolver().query(
                                    MediaDataContract.Media.simpleUri,
                                    new String[] {"_id"},
                                    "source_type = ? AND source_orig_id = ? AND orig_id = ?",
                                    new String[] {segments.get(1), segments.get(2), segments.get(3)},
                                    null);

                            if (mediaDataCursor != null && mediaDataCursor.moveToFirst()) {
                                // Redirects to the thumbnail engine's media URI for that row's
                                // _id.
                                uri = Uri.withAppendedPath(ThumbnailEngineContract.Media.mediaUri, mediaDataCursor.getString(ID));
                            } else {
                                if (mediaDataCursor != null) {
                                    mediaDataCursor.close();
                                }
                                // Looking for external content
                                mediaDataCursor = context.getContentResolver().query(uri,
                                        new String[] {
                                                "type",
                                                "url",
                                                "preview_url",
                                                "thumbnail_url",
                                                "headers"}, null, null, null);
                                if (mediaDataCursor != null && mediaDataCursor.moveToFirst()) {
                                    // Picks a URL variant by the smaller side: above 350 the full
                                    // url, above 70 preview_url, else thumbnail_url. For example,
                                    // 320x180 gives 180 and so preview_url; 64x64 gives
                                    // thumbnail_url.
                                    int size = Math.min(width, height);
                                    int type = mediaDataCursor.getInt(mediaDataCursor.getColumnIndex("type"));
                                    String headerText = mediaDataCursor.getString(mediaDataCursor.getColumnIndex("headers"));
                                    String urlText;
                                    if (size > 350) {
                                        urlText = mediaDataCursor.getString(mediaDataCursor.getColumnIndex("url"));
                                    } else if (size > 70) {
                                        urlText = mediaDataCursor.getString(mediaDataCursor.getColumnIndex("preview_url"));
                                    } else {
                                        urlText = mediaDataCursor.getString(mediaDataCursor.getColumnIndex("thumbnail_url"));
                                    }
                                    mediaDataCursor.close();
                                    // Types 1, 2 and 3 map to audio, image and video; any other
                                    // value is reported as ERROR_BAD_URL.
                                    if(type == 1) {
                                        sourceType = SourceContentType.AUDIO;
                                    } else if(type == 2) {
                                        sourceType  = SourceContentType.IMAGE;
                                    } else if(type == 3){
                                        sourceType = SourceContentType.VIDEO;
                                    } else {
                                        sourceResolved = false;
                                        status = ERROR_BAD_URL;
                                    }
                                    if (sourceResolved) {
                                        if (urlText != null) {
                                            // Turns the stored URL text and header text into the
                                            // URI and request headers used for the download.
                                            MediaAccessInfo info = new MediaAccessInfo(urlText, headerText);
                                            uri = info.getUri();
                                            headers = info.getHeaders();
                                        } else {
                                            sourceResolved = false;
                                            status = ERROR_NO_LOAD;
                                        }
                                    }
                                } else {
                                    sourceResolved = false;
                                    status = ERROR_NO_LOAD;
                                }
                            }
                            break;
                    }

                    // Dispatches on scheme; a scheme other than android.resource, content, file,
                    // http or https leaves bitmap null.
                    if (sourceResolved) {
                        String scheme = uri.getScheme();
                        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) { //Check for resources
                            try {
                                // Resolves the android.resource URI to a resource id, decodes it,
                                // then crops or scales it to the requested size; failures here are
                                // only logged, so status later becomes ERROR_NO_LOAD.
                                ContentResolver.OpenResourceIdResult res = context.getContentResolver().getResourceId(uri);
                                Bitmap resourceBitmap = BitmapFactory.decodeResource(context.getResources(),
                                        res.id);
                                bitmap = ThumbnailBuilder.cropScaleBitmap(resourceBitmap, width, height, scale == Scale.CENTER_CROP,
                                                                radius,
                                                                (flags & 1) > 0 ? true : false,
                                                                (flags & 2) > 0 ? true : false);
                            } catch (Exception e) {
                                Log.w(logTag,"Unable to open content: " + uri, e);
                            }
                        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) { //Check for content data
                            if((flags & 4) > 0) {
                                bitmap = builder.decodeUri(uri, width, height);
                            } else {
                                bitmap = builder.createThumbnail(uri, width, height,
                                                    scale == Scale.CENTER_CROP,
                                                    radius,
                                                    (flags & 1) > 0 ? true : false,
                                                    (flags & 2) > 0 ? true : false);
                            }
                        } else if(ContentResolver.SCHEME_FILE.equals(scheme) ||
                                    "http".equals(scheme) ||
                                    "https".equals(scheme)) { //Check for file and internet data
                            // File and network sources need the type from the external row; the
                            // smaller side is the size passed to each builder.
                            if(sourceType == SourceContentType.IMAGE) {
                                bitmap = ThumbnailBuilder.createImageThumbnail(uri.toString(), headers, Math.min(width, height));
                            } else if(sourceType == SourceContentType.VIDEO){

                                // Video decoding is gated by a resource from ResourceManager; if
                                // it cannot be created, or acquire(15000) fails, no bitmap is made
                                // and status becomes ERROR_NO_LOAD.
                                if (context != null && context.getApplicationContext() != null) {
                                    ResourceManager resManager = ResourceManager.getInstance(context);
                                    if (resManager != null) {
                                        resource = resManager.createResource(0, logTag, 10);
                                    }
                                }

                                if ((resource != null) && resource.acquire(15000)) {
                                    // Only create from URL once the video resource has been acquired
                                    bitmap = ThumbnailBuilder.createVideoThumbnail(uri.toString(), headers, Math.min(width, height));
                                    resource.release();
                                }
                                // only an exception above leaves the resource for the release below
                                resource = null;
                            } else if(sourceType == SourceContentType.AUDIO) {
                                bitmap = ThumbnailBuilder.createAudioThumbnail(uri.toString(), headers, Math.min(width, height));
                            }
                        }
                    }
                }

                // A missing bitmap becomes ERROR_NO_LOAD only when resolution succeeded;
                // resolution failures keep the status set above.
                if (sourceResolved) {
                    Log.i(logTag, "Fetch image with URI: " + uri + " DONE");
                    if (bitmap == null) {
                        Log.i(logTag, "Fetched null bitmap");
                        status = ERROR_NO_LOAD;
                    }
                }
            } catch(IllegalArgumentException e) {
                Log.e(logTag,"run(): " + e.getClass() + " thrown " + e.getMessage());
                // Malformed URIs and other illegal arguments map to ERROR_BAD_URL.
                status = ERROR_BAD_URL;
            }
            catch(FileNotFoundException e) {
                Log.e(logTag,"run(): " + e.getClass() + " thrown " + e.getMessage());
                Throwable trace = e.getCause();
                // A FileNotFoundException caused by a SocketException is reported as
                // ERROR_SERVER_UNAVAIL, any other as ERROR_NO_LOAD.
                status = (trace != null && trace instanceof SocketException) ? ERROR_SERVER_UNAVAIL : ERROR_NO_LOAD;
            }
            catch(Throwable e) {
                Log.e(logTag,"run(): " + e.getClass() + " thrown " + e.getMessage());
                // Anything else, including Errors such as OutOfMemoryError, still produces a
                // message with ERROR_NO_LOAD.
                status = ERROR_NO_LOAD;
            }

            // Sent once per run, after status and bitmap are final; the handler reads them through
            // the getters.
            msg.sendToTarget();
            if(resource != null) {
                resource.release();
            }
            // Closes the cursor left open by a local-media hit or by an exception.
            if(mediaDataCursor != null) {
                mediaDataCursor.close();
            }
        }


        public Bitmap getBitmap() {
            return bitmap;
        }


        public ThumbnailFetcherListener getListener() {
            // Returns null for a missing, collected or inactive listener, so callers only get a
            // listener that was active at the time of the call.
            return (hasActiveListener()) ? listenerRef.get() : null;
        }


        private boolean hasActiveListener() {
            ThumbnailFetcherListener listener = (listenerRef != null) ? listenerRef.get() : null;
            return listener != null && listener.isActive();
        }

        public int getStatus() {
            return status;
        }
    }


    /**
     * Decides which ThumbnailBuilder factory handles file and network URIs.
     */
    public enum SourceContentType {
        /** Image content. */
        IMAGE,
        /** Video content. */
        VIDEO,
        /** Audio content. */
        AUDIO
    }


    /**
     * Only CENTER_CROP changes behaviour: it turns on cropping in the builder calls, and any other
     * value passes false.
     */
    public enum Scale {
        FIT_CONTENT,
        CENTER_CROP
    }


    /**
     * isActive is checked before a fetch starts and again before delivery; onError receives one of
     * the nonzero status codes defined in ThumbnailFetcherContent.
     */
    public static interface ThumbnailFetcherListener {
        public boolean isActive();
        public void onBitmap(Bitmap bitmap);
        public void onError(int status);
      }


    /*
     * Support for static class construction.
     */
    private static class SingletonHolder {
        /**
         * The JVM initializes this holder on first access, so the single fetcher, its pool and its
         * Handler are created lazily and only once, on the thread that first touches it.
         */
        private static ThumbnailFetcher INSTANCE = new ThumbnailFetcher();
    }
}
