/*
 * Runs keyword searches against media, EPG and VOD content providers on a background HandlerThread
 * and hands the resulting cursors to a second handler, while keeping a per-type search history
 * table. Requests travel as HelperHandler messages into the do* methods, which post ResultInfo or
 * HistoryInfo objects to UiHandler. UiHandler drops results whose keyword no longer matches
 * pendingQuery, keeps the accepted cursor as lastResult, and registers a ContentObserver so that
 * provider changes re-run pendingQuery. getExecutor lazily picks the SearchExecutor that builds
 * each provider query and names the history tag. Fields such as pendingQuery, lastResult and
 * cursorObserver are read and written from both handler threads.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached only through SingletonHolder; the private constructor starts the helper thread, so one
 * background looper exists for the single instance.
 */
public class SearchManager {

    /**
     * Chooses the executor, the observed URIs and the history tag. For MSG_REMOVE_FROM_HISTORY the
     * ordinal travels in msg.arg1 and is decoded with values(), so reordering the constants
     * changes which type a queued removal targets.
     */
    public enum SearchType {
        MEDIA,
        EPG,
        VOD
    }

    /**
     * All three methods run on UiHandler's looper, which is the main looper unless initHandlers is
     * given a flag. onHistoryLoaded can receive null when the history query returns no cursor.
     */
    public interface ResultCallback {
        void onResultReady(Cursor result, String keyword);
        void onCachedResultReady(Cursor result, String keyword);
        void onHistoryLoaded(String[] history);
    }

    private static final String logTag = "SearchManager";

    // SearchManager is a singleton so we do lazy loading of SearchExecutors
    private static SearchExecutorVod vodExecutor = null;
    /**
     * Each is created on the first getExecutor call for its type and then reused.
     */
    private SearchExecutorDB mediaExecutor = null;
    private SearchExecutorDB epgExecutor = null;

    private WeakReference<Context> contextRef = null;
    private boolean active = false;     // whether data changes re-run the pending query right away
    private boolean changedWhileInactive = false;     // whether there was a change to the cursor data while we were inactive
    private CursorDataChangeObserver cursorObserver = null;
    /**
     * Read only by MSG_CLEAR_LAST_RESULT; while true, a clear request is deferred by setting
     * historyPending instead of being forwarded to UiHandler.
     */
    private boolean querying = false;
    private boolean historyPending = false;
    private HelperHandler helperHandler = null;
    private UiHandler uiHandler = null;

    /**
     * INSTANCE is built when this holder class is first initialized, which happens on the first
     * access to it.
     */
    private static class SingletonHolder {
        // Use ThreadSafe lazy loading
        private static final SearchManager INSTANCE = new SearchManager();
    }

    /**
     * Describes one request and serves as pendingQuery and as the obj of helper messages.
     * categoryId is used only by the VOD executor; the DB executors ignore it.
     */
    private static class QueryInfo {
        SearchType type;
        String keyword;
        String categoryId;
        ResultCallback callback;
    }

    /**
     * Query whose results are currently wanted: UiHandler discards any fresh result whose keyword
     * differs from this one, and runPendingQuery re-executes it after data changes.
     */
    private QueryInfo pendingQuery = null;

    /**
     * Carries a cursor from the helper thread to UiHandler; when stored as lastResult the callback
     * is left null.
     */
    private static class ResultInfo {
        Cursor cursor;
        String keyword;
        ResultCallback callback;
        SearchType type;

        ResultInfo(SearchType type, Cursor cursor, String keyword, ResultCallback callback) {
            this.cursor = cursor;
            this.keyword = keyword;
            this.callback = callback;
            this.type = type;
        }
    }

    /**
     * Holds the cursor of the last accepted result until clearLastResult closes it.
     */
    private ResultInfo lastResult = null;

    /**
     * items keeps the newest-first order of the history query and may be null.
     */
    private static class HistoryInfo {
        String[] items;
        ResultCallback callback;

        public HistoryInfo(String[] items, ResultCallback callback) {
            this.items = items;
            this.callback = callback;
        }
    }

    private SearchManager() {
        // A null flag places UiHandler on the main looper.
        initHandlers(null);
    }

    /**
     * A null flag keeps UiHandler on the main looper; any non-null value, true or false alike,
     * starts a second HandlerThread for it. Each thread is started before getLooper is called,
     * because getLooper waits until that thread has prepared its looper.
     */
    private void initHandlers(Boolean uiInSeparateThread) {
        HandlerThread handlerThread = new HandlerThread(logTag);
        handlerThread.start();
        helperHandler = new HelperHandler(handlerThread.getLooper());

        if (uiInSeparateThread == null) {
            uiHandler = new UiHandler();
        } else {
            HandlerThread uiHandlerThread = new HandlerThread("uiHandlerThread");
            uiHandlerThread.start();
            uiHandler = new UiHandler(uiHandlerThread.getLooper());
        }
    }

    /**
     * Runs on the background thread, so every provider query, insert and delete made by the do*
     * methods happens off the UI looper.
     */
    private class HelperHandler extends Handler {

        public static final int MSG_UPDATE_SEARCH_HISTORY = 0;
        public static final int MSG_DO_SEARCH = 1;
        public static final int MSG_CLEAR_LAST_RESULT = 2;
        public static final int MSG_CLEAR_SEARCH_HISTORY = 3;
        public static final int MSG_REMOVE_FROM_HISTORY = 4;
        public static final int MSG_RUN_PENDING_QUERY = 5;
        public static final int MSG_LOAD_SEARCH_HISTORY = 6;

        public HelperHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_SEARCH_HISTORY: {
                    QueryInfo query = (QueryInfo)msg.obj;
                    doUpdateSearchHistory(query.type, query.keyword);
                    break;
                }

                case MSG_DO_SEARCH:
                    // Passing 0 marks a fresh search; runPendingQuery passes 1 for a re-run.
                    doSearch((QueryInfo)msg.obj, 0);
                    break;

                case MSG_LOAD_SEARCH_HISTORY:
                    doLoadSearchHistory((QueryInfo)msg.obj);
                    break;

                case MSG_CLEAR_LAST_RESULT:
                    // When not deferred, the clear is forwarded so that the cursor is closed on
                    // the same looper that stored it.
                    if (querying) {
                        historyPending = true;
                    } else {
                        uiHandler.sendEmptyMessage(UiHandler.MSG_CLEAR_LAST_RESULT);
                    }
                    break;

                case MSG_CLEAR_SEARCH_HISTORY:
                    doClearSearchHistory((SearchType)msg.obj);
                    break;

                case MSG_REMOVE_FROM_HISTORY:
                    // arg1 holds the SearchType ordinal and obj holds the history value to delete.
                    doRemoveFromHistory(SearchType.values()[msg.arg1], (String)msg.obj);
                    break;

                case MSG_RUN_PENDING_QUERY:
                    runPendingQuery();
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Owns lastResult and observer registration on its looper and invokes the caller's callbacks
     * there.
     */
    private class UiHandler extends Handler {

        public static final int MSG_RESULT_READY = 0;
        public static final int MSG_HISTORY_RETRIEVED = 1;
        public static final int MSG_CLEAR_LAST_RESULT = 2;

        public UiHandler() {
            super(Looper.getMainLooper());
        }

        public UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESULT_READY: {
                    ResultInfo resultInfo = (ResultInfo)msg.obj;
                    if (msg.arg1 == 1) {
                        // result of a re-run of the pending query after a data change
                        lastResult = new ResultInfo(resultInfo.type, resultInfo.cursor, resultInfo.keyword, null);
                        // The callback is the one stored in pendingQuery when the re-run was
                        // queued.
                        resultInfo.callback.onCachedResultReady(resultInfo.cursor, resultInfo.keyword);
                        if (pendingQuery != null) {
                            // keep observing changes for the current query
                            registerObserver(getContext(), pendingQuery.type);
                        }
                    } else {     // msg.arg1 = 0
                        // A fresh result replaces the cached one, so a queued refresh clear is
                        // cancelled and restarted below.
                        helperHandler.removeMessages(HelperHandler.MSG_CLEAR_LAST_RESULT);
                        // Example: typing "ne" then "new" sets pendingQuery.keyword to "new"; when
                        // the slower "ne" result arrives, the keywords differ and its cursor is
                        // closed.
                        if (pendingQuery == null || resultInfo.keyword == null || !resultInfo.keyword.equals(pendingQuery.keyword)) {
                            // No active query or out of date, throw away result
                            resultInfo.cursor.close();
                            if (pendingQuery != null) {
                                // stop observing changes for the current query
                                unregisterObserver(getContext(), pendingQuery.type);
                            }
                        } else {
                            lastResult = new ResultInfo(resultInfo.type, resultInfo.cursor, resultInfo.keyword, null);

                            // Only EPG returns a positive interval, 300000 ms, so five minutes
                            // after an EPG result the helper forwards a clear that closes the
                            // cursor and unregisters the observer. Media and VOD return 0 and set
                            // no timer.
                            int refreshIntervalMs = getExecutor(pendingQuery.type).getRefreshIntervalMs();
                            if (refreshIntervalMs > 0) {
                                helperHandler.sendEmptyMessageDelayed(HelperHandler.MSG_CLEAR_LAST_RESULT, refreshIntervalMs);
                            }

                            // The history update is sent to the helper thread from here.
                            helperHandler.obtainMessage(HelperHandler.MSG_UPDATE_SEARCH_HISTORY, pendingQuery).sendToTarget();
                            // The cursor passed here stays in lastResult and is closed by
                            // clearLastResult.
                            resultInfo.callback.onResultReady(resultInfo.cursor, resultInfo.keyword);
                            // On first registration, registerObserver calls onChange itself,
                            // which, when active, queues a re-run that returns with arg1 set to 1.
                            registerObserver(getContext(), pendingQuery.type);
                        }
                    }
                    break;
                }

                case MSG_HISTORY_RETRIEVED: {
                    HistoryInfo historyInfo = (HistoryInfo)msg.obj;
                    historyInfo.callback.onHistoryLoaded(historyInfo.items);
                    break;
                }

                case MSG_CLEAR_LAST_RESULT:
                    clearLastResult();
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * unregisterObserver ignores the type, so any registered observer is dropped. When reached
     * through the message path, this runs on UiHandler's looper.
     */
    public void clearLastResult() {
        if (lastResult != null) {
            unregisterObserver(getContext(), lastResult.type);
            if (lastResult.cursor != null) {
                lastResult.cursor.close();
            }
            lastResult = null;
        }
    }

    /**
     * Built with a null handler, so onChange runs on the thread that delivers the notification
     * instead of on a looper.
     */
    private class CursorDataChangeObserver extends ContentObserver {
        public CursorDataChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            if (active) {
                Handler helperHandler = SearchManager.this.helperHandler;
                // Removing any queued run before sending coalesces bursts: ten quick provider
                // changes leave at most one MSG_RUN_PENDING_QUERY waiting in the queue.
                helperHandler.removeMessages(HelperHandler.MSG_RUN_PENDING_QUERY);
                helperHandler.obtainMessage(HelperHandler.MSG_RUN_PENDING_QUERY).sendToTarget();
            } else {
                // remember the change for later
                changedWhileInactive = true;
            }
        }
    }

    /**
     * Only one observer exists at a time; the method does nothing if one is already registered or
     * if the context is gone. Passing true also reports changes to descendant URIs. For EPG, the
     * same observer watches both the joined events-channels URI and the events URI.
     */
    private void registerObserver(Context context, SearchType type) {
        if (cursorObserver == null && context != null) {
            cursorObserver = new CursorDataChangeObserver(null);
            switch (type) {
                case MEDIA:
                    context.getContentResolver().registerContentObserver(SearchExecutorMedia.uri, true, cursorObserver);
                    break;

                case EPG:
                    context.getContentResolver().registerContentObserver(SearchExecutorEpg.uri, true, cursorObserver);
                    context.getContentResolver().registerContentObserver(EpgDataContract.Events.searchUri, true, cursorObserver);
                    break;

                case VOD:
                    context.getContentResolver().registerContentObserver(SearchExecutorVod.uri, true, cursorObserver);
                    break;
            }

            // some changes may have occured while the observer was unregistered
            // so run the query as if there was a change
            cursorObserver.onChange(true);
        }
    }

    /**
     * A single observer covers every URI it was registered for, so unregistering it stops all of
     * them and the type is not needed.
     */
    private void unregisterObserver(Context context, SearchType type) {
        if (cursorObserver != null && context != null) {
            context.getContentResolver().unregisterContentObserver(cursorObserver);
            cursorObserver = null;
        }
    }

    /**
     * Returns null when no context was set or it was collected; every do* method then logs a
     * warning and returns without work.
     */
    private Context getContext() {
        return (contextRef != null) ? contextRef.get() : null;
    }

    /**
     * callerMsg becomes arg1 of MSG_RESULT_READY, 0 for a fresh search and 1 for a re-run. If the
     * executor returns a null cursor, nothing is posted and no callback fires.
     */
    private void doSearch(QueryInfo searchQuery, int callerMsg) {
        Context context = getContext();
        if (context == null) {
            Log.w(logTag, "MSG_DO_SEARCH: context is null");
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = getExecutor(searchQuery.type).query(resolver, searchQuery.keyword, searchQuery.categoryId);

        if (cursor != null) {
            // There could be more than 1 message in the queue, we only want the latest result
            uiHandler.removeMessages(UiHandler.MSG_RESULT_READY);
            uiHandler.obtainMessage(UiHandler.MSG_RESULT_READY, callerMsg, 0, new ResultInfo(
                    searchQuery.type, cursor, searchQuery.keyword, searchQuery.callback)).sendToTarget();
        }
    }

    /**
     * A single column, so doLoadSearchHistory reads index 0.
     */
    private static final String[] historyColumns = {
            "value"
    };

    /**
     * Rows come back in _id DESC order, so the array is newest first: searching "a", then "b",
     * then "c" yields ["c", "b", "a"]. A HistoryInfo is posted even when history is null.
     */
    private void doLoadSearchHistory(QueryInfo query) {
        Context context = getContext();
        if (context == null) {
            Log.w(logTag, "getSearchHistory: context is null");
            return;
        }

        String[] history;
        String historyTag = getExecutor(query.type).getHistoryTag();
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = queryHistory(resolver, historyTag);
        if (cursor != null) {
            // Convert cursor to string array
            int numRows = cursor.getCount();
            history = new String[numRows];
            int valColumn = 0;
            for (int i = 0; i < numRows; i++) {
                // The cursor starts before the first row, so moveToNext lands on row i.
                cursor.moveToNext();
                history[i] = cursor.getString(valColumn);
            }
            cursor.close();
        } else {
            history = null;
        }

        // Only the latest history load reaches the callback; older undelivered ones are dropped.
        uiHandler.removeMessages(UiHandler.MSG_HISTORY_RETRIEVED);
        uiHandler.obtainMessage(UiHandler.MSG_HISTORY_RETRIEVED, new HistoryInfo(history, query.callback)).sendToTarget();
    }

    /**
     * Newest entries first, since each insert receives a larger _id.
     */
    private  Cursor queryHistory(ContentResolver resolver, String historyTag) {
        return resolver.query(
                SearchDataContract.History.uri,
                historyColumns,
                "tag = ?",
                new String[] { historyTag },
                "_id DESC"
        );
    }

    private static final int MAX_HISTORY_ENTRIES = 10;

    /**
     * Deleting the keyword before inserting it moves a repeated search to the top with a new _id.
     * Trimming runs only when nothing was deleted, because a re-insert does not grow the count.
     * Example: 10 entries plus a new keyword gives numRows 11 and excessRows 1; i = 1 moves to
     * position 10, the oldest row, and deletes it by value.
     */
    private void doUpdateSearchHistory(SearchType type, String keyword) {
        Context context = getContext();
        if (context == null) {
            Log.w(logTag, "doUpdateSearchHistory: context is null");
            return;
        }

        ContentResolver resolver = context.getContentResolver();

        String historyTag = getExecutor(type).getHistoryTag();
        int numDeleted = resolver.delete(
                SearchDataContract.History.uri,
                "tag = ? AND value = ?",
                new String[] { historyTag, keyword });

        // Add the most recent
        ContentValues values = new ContentValues(2);
        values.put("tag", historyTag);
        values.put("value", keyword);
        resolver.insert(SearchDataContract.History.uri, values);

        // If hadn't previously found a copy of this item, then we should check we don't have too many saved already
        if (numDeleted == 0) {
            Cursor cursor = queryHistory(resolver, historyTag);
            if (cursor != null) {
                int numRows = cursor.getCount();
                int excessRows = numRows - MAX_HISTORY_ENTRIES;
                for (int i = 1; i <= excessRows; i++) {   // remove the oldest entries, starting from the last row
                    if (cursor.moveToPosition(numRows - i)) {
                        String value = cursor.getString(0);
                        resolver.delete(
                                SearchDataContract.History.uri,
                                "tag = ? AND value = ?",
                                new String[] { historyTag, value });
                    }
                }
                cursor.close();
            }
        }
    }

    /**
     * Deletes every history row carrying this type's tag.
     */
    private void doClearSearchHistory(SearchType type) {
        Context context = getContext();
        if (context == null) {
            Log.w(logTag, "doClearSearchHistory: context is null");
            return;
        }

        ContentResolver resolver = context.getContentResolver();

        String historyTag = getExecutor(type).getHistoryTag();
        resolver.delete(SearchDataContract.History.uri, "tag = ?", new String[]{historyTag});
    }

    /**
     * Deletes all rows with this tag and exact value.
     */
    private void doRemoveFromHistory(SearchType type, String value) {
        Context context = getContext();
        if (context == null) {
            Log.w(logTag, "doRemoveFromHistory: context is null");
            return;
        }

        ContentResolver resolver = context.getContentResolver();

        String historyTag = getExecutor(type).getHistoryTag();
        resolver.delete(SearchDataContract.History.uri, "tag = ? AND value = ?", new String[]{historyTag, value});
    }

    /**
     * Does nothing without a pendingQuery, so observer notifications arriving after the query is
     * cleared are ignored.
     */
    private void runPendingQuery() {
        if (pendingQuery != null) {
            // 1 marks a re-run of the pending query
            doSearch(pendingQuery, 1);
        }
    }

    /**
     * Synchronized because it is called from both the helper thread and UiHandler's thread; the
     * VOD executor is a static shared singleton.
     */
    private synchronized SearchExecutor getExecutor(SearchType type) {
        SearchExecutor executor = null;
        switch (type) {
            case MEDIA:
                if (mediaExecutor == null) {
                    mediaExecutor = new SearchExecutorMedia();
                }
                executor = mediaExecutor;
                break;

            case EPG:
                if (epgExecutor == null) {
                    epgExecutor = new SearchExecutorEpg();
                }
                executor = epgExecutor;
                break;

            case VOD:
                if (vodExecutor == null) {
                    vodExecutor = SearchExecutorVod.getInstance();
                }
                executor = vodExecutor;
                break;
        }
        return executor;
    }


    /******************************************************
     *
     *   Executor and it's sub-classes
     *
     *******************************************************/

    private static abstract class SearchExecutor {
        /**
         * Defaults shared by all executors: no extra selection, no refresh timer, no sort order.
         */
        public String buildSelection(String requestedSelection) {
            return null;
        }

        public int getRefreshIntervalMs() {
            return 0;   // don't refresh
        }

        public String buildSortOrder() {
            return null;
        }

        /**
         * Separates history rows per executor within the one history table.
         */
        public abstract String getHistoryTag();

        /**
         * May return null, in which case doSearch posts nothing.
         */
        public abstract Cursor query(ContentResolver resolver, String keyword, String categoryId);
    }


    /**
     * Queries a provider table by matching the keyword anywhere in the title column, narrowed by
     * the subclass's extra selection.
     */
    private static abstract class SearchExecutorDB extends SearchExecutor {
        public abstract Uri getUri();
        public abstract String[] getProjection();
        public abstract String getSortColumn();
        public abstract int getLimit();

        public String getExtraSelection() {
            return null;
        }

        /**
         * Example: likeOp "title LIKE '%x%'" with extra "a = 1" gives "(title LIKE '%x%') AND (a =
         * 1)"; an empty extra returns likeOp unchanged.
         */
        public String buildSelection(String likeOp) {
            String extraSelection = getExtraSelection();

            // no merging required if either of them is empty
            if (TextUtils.isEmpty(extraSelection)) {
                return likeOp;
            } else if (TextUtils.isEmpty(likeOp)) {
                return extraSelection;
            }

            // or build a compound query
            return  "(" + likeOp + ") AND (" + extraSelection + ")";
        }

        /**
         * The row limit is carried inside the sort order string. Media, with a null column and
         * limit 100, gives "_id asc limit 100"; EPG gives "start_time limit 100"; a limit of 0
         * returns just the column, possibly null.
         */
        public String buildSortOrder() {
            int limit = getLimit();
            String column = getSortColumn();

            if (limit > 0) {
                if (column == null) {
                    return "_id asc limit " + limit;
                } else {
                    return column + " limit " + limit;
                }
            } else {
                return column;
            }
        }

        @Override
        public Cursor query(ContentResolver resolver, String keyword, String categoryId) {
            // Escape single quotes in the keyword
            String formattedKeyword = keyword;
            // Example: "don't" becomes "don''t", giving title LIKE '%don''t%'. keyword must be
            // non-null, since contains throws on null.
            if (keyword.contains("'")) {
                formattedKeyword = keyword.replaceAll("'", "''");
            }

            String selection = buildSelection("title LIKE '%" + formattedKeyword + "%'");

            // No selection arguments are passed because the keyword is written into the selection
            // text.
            return resolver.query(getUri(), getProjection(), selection, null, buildSortOrder());
        }
    }

    /**
     * Searches the media table and records history under "MEDIA".
     */
    private static class SearchExecutorMedia extends SearchExecutorDB {
        public static final Uri uri = MediaDataContract.Media.uri;
        private static final String[] projection = new String[]{
                "_id",
                "title",
                "width",
                "height",
                "date_created",
                "duration",
                "media_type",
                "media_sub_type",
                "favorite",
                "progress",
                "num_items",
                "detail_uri",
                "connected",
                "artist",
                "album_id"
        };
        private static final String defaultSortColumn = null;
        /**
         * Feeds buildSortOrder, which falls back to "_id asc" because the sort column is null.
         */
        private static final int defaultLimit = 100;

        @Override
        public String[] getProjection() {
            return projection;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public String getSortColumn() {
            return defaultSortColumn;
        }

        @Override
        public String getHistoryTag() {
            return "MEDIA";
        }

        @Override
        public int getLimit() {
            return defaultLimit;
        }

        public String getExtraSelection() {
            // Appended to every media search through buildSelection.
            return "media_type <> 0 AND media_sub_type <> 3 AND hidden = 0 AND ignored = 0 AND connected = 1";
        }
    }

    /**
     * Searches EPG events joined with channel data, limited to a time window, and refreshes its
     * cached result on a timer.
     */
    private static class SearchExecutorEpg extends SearchExecutorDB {
        public static final Uri uri = EpgDataContract.EventsChannels.searchUri;
        private static final String[] projection = new String[] {
                "_id",
                "start_time",
                "duration",
                "title",
                "is_favorite",
                "reminder_id",
                "category_id",
                "first_air_indicator",
                "video_format",
                "channel_id",
                "thumbnail_url",
                "channel_name",
                "channel_number",
                "channel_logo_url",
                "channel_is_favorite",
                "channel_is_scrambled",
                "channel_is_analog",
                "channel_tuner_mode"
        };

        private static final String defaultSortColumn = "start_time";
        private static final int defaultLimit = 100;               // good practice to keep returned list at a reasonable size
        private static final int refreshAheadIntervalMs = 300000;    // reload results every 5 minutes
        private static final int lookaheadSeconds = 120 * 60;       // get results within the next 2h

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public String[] getProjection() {
            return projection;
        }

        /**
         * Rebuilt on every query, so the window moves with the clock. Example: now 1000000 gives
         * an end of 1007200; an event that started at now minus 3600 and runs 90 minutes (duration
         * is multiplied by 60) ends at now plus 1800 and is included.
         */
        public String getExtraSelection() {
            long now = System.currentTimeMillis() / 1000;
            long endLookaheadTime = now + lookaheadSeconds;
            return  "((start_time < " + endLookaheadTime + ") AND (start_time + duration * 60) > " + now + ") AND (" +
                    "channel_is_hidden = 0)";
        }

        @Override
        public String getHistoryTag() {
            return "EPG";
        }

        @Override
        public int getRefreshIntervalMs() {
            return refreshAheadIntervalMs;
        }

        @Override
        public String getSortColumn() {
            return defaultSortColumn;
        }

        @Override
        public int getLimit() {
            return defaultLimit;
        }
    }

    /**
     * Sends the keyword to the VOD provider as URI query parameters rather than as a selection,
     * with one instance shared through getInstance.
     */
    private static class SearchExecutorVod
            extends SearchExecutor
    {
        private static SearchExecutorVod instance = null;

        public static SearchExecutorVod getInstance() {
            if (instance == null) {
                instance = new SearchExecutorVod();
            }
            return instance;
        }

        public static final Uri uri = VodDataContract.SearchQuery.CONTENT_URI;

        /**
         * Every cursor returned by query is appended here, including null ones.
         */
        private List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(ContentResolver resolver,
                            String keyword,
                            String categoryId)
        {
            // Uri.Builder encodes the keyword as a query parameter, so no quote escaping is done
            // here.
            Uri rawSearchUri = uri.buildUpon().
                    appendQueryParameter("source", VodDataContract.CLOUD_SOURCE).
                    appendQueryParameter("keyword", keyword).
                    build();
            Uri searchUri;

            // categoryId is optional
            if (!TextUtils.isEmpty(categoryId)) {
                searchUri = rawSearchUri.buildUpon().appendQueryParameter("category_id", categoryId).build();
            } else {
                searchUri = rawSearchUri;
            }

            // Projection, selection and sort are all null, so the provider decides its columns and
            // order from the URI parameters.
            Cursor cursor = resolver.query(searchUri, null, null, null, null);
            cursors.add(cursor);

            return cursor;
        }

        @Override
        public String getHistoryTag() {
            return "VOD";
        }
    }
}
