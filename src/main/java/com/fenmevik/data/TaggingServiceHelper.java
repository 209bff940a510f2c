/*
 * Writes user tags into the EPG, VOD and media content providers through a ContentResolver:
 * favorite channels and events, reminders, hidden and scrambled channel flags, VOD favorites,
 * viewed marks and positions, and media viewing state. Event calls first turn the event row into a
 * key: a Target, or a reminder key. They then insert into or delete from the matching table, and
 * notify observers only when rows changed. VOD writes look for an existing row, then update it or
 * insert one. Executer subclasses wrap single calls as Runnables whose results are posted to the
 * main looper, and ToggleWatchedTask flips a media item's viewed state from an AsyncTask.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers for tagging channels, EPG events, VOD programs and media items.
 */
public class TaggingServiceHelper {

  /**
   * Handler on a dedicated HandlerThread, created once when the class is initialized.
   */
  private static final Handler backgroundHandler;

  /**
   * Handler on the main looper. Executer.run uses it so callbacks arrive on the main thread,
   * whichever thread computed the result.
   */
  private static final Handler mainHandler;

  static {
    HandlerThread handlerThread = new HandlerThread("TaggingServiceHelper handler");
    // The thread must be started before getLooper. getLooper returns null for a thread that is not
    // alive, and otherwise waits until the thread's looper is prepared.
    handlerThread.start();
    backgroundHandler = new Handler(handlerThread.getLooper());
    mainHandler = new Handler(Looper.getMainLooper());
  }

  /**
   * Sets or clears the favorite state of a channel.
   */
  @Deprecated
  public static int setFavoriteChannel(Context context, long channelId, boolean favorite) {
    // Result contract: 1 after a successful insert; 0 when the channel is missing or the insert
    // fails; the number of rows deleted when clearing.
    int success = 0;
    ContentResolver cr = context.getContentResolver();

    // Get ChannelId and Title since it is needed for FavoriteChannels insert
    Uri channelUri = Uri.withAppendedPath(EpgDataContract.Channels.uri, Long.toString(channelId));
    // The channel row is read first because the favorite insert needs both the provider's _id and
    // the channel name as its title. A null cursor or an empty result returns 0 before any write.
    Cursor channelCursor =
        cr.query(channelUri, new String[]{"_id",
            "name", }, null, null, null);
    if (channelCursor == null) {
      return 0;
    }
    if (!channelCursor.moveToFirst()) {
      channelCursor.close();
      return 0;
    }
    long channel_id = channelCursor.getLong(0);
    String title = channelCursor.getString(1);
    channelCursor.close();

    // Setting inserts one row keyed by channel_id. Clearing deletes every row with that channel_id
    // and returns the count, so two duplicate rows give 2.
    if (favorite) {
      ContentValues values = new ContentValues();
      values.put("channel_id", channel_id);
      values.put("title", title);
      // insert returns a row Uri or null. Only a non-null Uri counts as success and triggers the
      // notification, so observers are not woken for a failed write.
      Uri result = cr.insert(EpgDataContract.FavoriteChannels.uri, values);
      if (result != null) {
        success = 1;
      }
      if (success > 0) {
        cr.notifyChange(EpgDataContract.FavoriteChannels.uri, null);
      }
    } else {
      // Delete uses channel ids, not channel numbers
      // Remove the favorite channel from the favorite channel list
      success = cr.delete(EpgDataContract.FavoriteChannels.uri,
          "channel_id = ?",
          new String[]{String.valueOf(channel_id)});
      if (success > 0) {
        cr.notifyChange(EpgDataContract.FavoriteChannels.uri, null);
      }
    }
    return success;
  }

  /**
   * Removes a channel from the favorite channels list.
   */
  @Deprecated
  public static int removeFavoriteChannel(Context context, long channelId) {
    // Reuses setFavoriteChannel with favorite false. It therefore still reads the channel first,
    // and returns 0 without deleting when the Channels row is missing.
    return setFavoriteChannel(context, channelId, false);
  }

  /**
   * Adds information about whether a channel is scrambled to the Channels table for given channelId.
   */
  @Deprecated
  public static boolean setScrambled(Context context, long channelId, boolean isScrambled) {
    ContentResolver cr = context.getContentResolver();

    ContentValues values = new ContentValues();
    // The flag is stored as the integer 1 or 0.
    values.put("is_scrambled", (isScrambled) ? 1 : 0);

    String where = "_id=" + channelId;
    int success = cr.update(EpgDataContract.Channels.uri, values, where, null);
    // True only when a Channels row with this _id was updated. No change notification is sent
    // here.
    return success > 0;
  }

  /**
   * Hides a channel from EPG listings.
   */
  public static void hideChannel(Context context, long channelId) {
    // Remove from favorite first
    ContentResolver cr = context.getContentResolver();
    // Favorite removal runs before the hidden flag is set. Its result is ignored, so the channel
    // is hidden whether or not it was a favorite.
    removeFavoriteChannel(context, channelId);
    // THEN update Channels
    ContentValues values = new ContentValues(1);
    values.put("is_hidden", 1);
    String where = "_id = ?";
    // The id is passed as a bound argument. Observers of the Channels uri are notified only when a
    // row actually changed.
    int numUpdated = cr.update(EpgDataContract.Channels.uri, values, where,
        new String[]{String.valueOf(channelId)});
    if (numUpdated > 0) {
      // Update was successful, send change notification to ContentProvider for broadcast
      cr.notifyChange(EpgDataContract.Channels.uri, null);
    }
  }

  /**
   * Mirrors hideChannel with is_hidden set to 0. It also removes the channel from favorites first,
   * so showing a channel does not keep an earlier favorite mark.
   */
  public static void showChannel(Context context, long channelId) {
    // Remove from favorite first
    ContentResolver cr = context.getContentResolver();
    removeFavoriteChannel(context, channelId);
    // THEN update Channels
    ContentValues values = new ContentValues(1);
    values.put("is_hidden", 0);
    String where = "_id = ?";
    int numUpdated = cr.update(EpgDataContract.Channels.uri, values, where,
        new String[]{String.valueOf(channelId)});
    if (numUpdated > 0) {
      // Update was successful, send change notification to ContentProvider for broadcast
      cr.notifyChange(EpgDataContract.Channels.uri, null);
    }

  }

  /**
   * Sets or clears the favorite state of an event.
   */
  @Deprecated
  public static int setFavoriteEvent(Context context, long eventId, boolean favorite) {
    ContentResolver cr = context.getContentResolver();
    int success = 0;
    // The event is resolved to a Target before writing. Favorites are stored under the Target key
    // rather than the event id, so any event with the same target, type and tuner mode matches the
    // same row.
    Target target = queryTarget(cr, eventId);
    if (target == null) {
      return 0;
    }
    if (favorite) {
      ContentValues values = new ContentValues();
      values.put("target", target.target);
      values.put("target_type", target.targetType);
      values.put("title", target.title);
      values.put("tuner_mode", target.tunerMode);
      Uri result = cr.insert(EpgDataContract.FavoriteEvents.uri, values);
      if (result != null) {
        success = 1;
      }

      if (success > 0) {
        cr.notifyChange(EpgDataContract.FavoriteEvents.uri, null);
      }
    } else {
      // Deletes every favorite row with the same target, type and tuner mode and returns that
      // count; for example, 1 when one matching row existed.
      success = cr.delete(EpgDataContract.FavoriteEvents.uri,
          "target = ? and target_type = ? and tuner_mode = ?",
          new String[]{target.target, Integer.toString(target.targetType),
              Integer.toString(target.tunerMode)});
      if (success > 0) {
        cr.notifyChange(EpgDataContract.FavoriteEvents.uri, null);
      }
    }
    return success;
  }

  /**
   * Reports whether a favorite row exists for the event's Target key. It returns false when the
   * event cannot be resolved.
   */
  static boolean isFavoriteEvent(ContentResolver cr, long eventId) {
    Target target = queryTarget(cr, eventId);
    if (target == null) {
      return false;
    }
    // Check if this is in the database
    Cursor favoriteCursor = cr.query(EpgDataContract.FavoriteEvents.uri, null,
        "target = ? and target_type = ? and tuner_mode = ?",
        new String[]{target.target, Integer.toString(target.targetType),
            Integer.toString(target.tunerMode)}, null);
    // moveToFirst is true when at least one row matched the key.
    boolean isFavorite = favoriteCursor.moveToFirst();
    favoriteCursor.close();
    return isFavorite;
  }

  /**
   * Looks up the channel_id directly, without reading the Channels table first.
   */
  static boolean isFavoriteChannel(ContentResolver cr, long channelId) {
    // Check if the ChannelId (key) is in the table
    Cursor favoriteCursor = cr.query(EpgDataContract.FavoriteChannels.uri, null,
        "channel_id = ?",
        new String[]{String.valueOf(channelId)}, null);
    boolean isFavorite = favoriteCursor.moveToFirst();
    favoriteCursor.close();
    return isFavorite;
  }

  /**
   * Builds the favorite key for an event. Title, series_id and channel_id come from the Events
   * row, then tuner_mode comes from that channel's row. It returns null for a null cursor on
   * either query or for a missing event.
   */
  private static Target queryTarget(ContentResolver cr, long eventId) {
    Uri eventUri = Uri.withAppendedPath(EpgDataContract.Events.uri,
        Long.toString(eventId));
    Cursor eventCursor = cr.query(eventUri, new String[]{
        "title", "series_id",
        "channel_id"}, null, null, null);

    if (eventCursor == null) {
      return null;
    }

    if (!eventCursor.moveToFirst()) {
      eventCursor.close();
      return null;
    }

    String title = eventCursor.getString(0);
    // 1 = single program, 2 = series
    int targetType = 1;
    String target = title;
    String seriesId = eventCursor.getString(1);
    Long channelId = eventCursor.getLong(2);
    // Example: an event titled "News" with series_id "S1" gives target "S1" and type 2. With a
    // null series_id it gives target "News" and type 1.
    if (seriesId != null) {
      targetType = 2;
      target = seriesId;
    }
    eventCursor.close();

    Uri channelUri = Uri.withAppendedPath(EpgDataContract.Channels.uri,
        Long.toString(channelId));
    Cursor channelCursor = cr.query(channelUri,
        new String[]{"tuner_mode"}, null, null, null);

    if (channelCursor == null) {
      return null;
    }

    // A channel query that returns no row falls back to tuner mode 1 rather than failing.
    int tunerMode = 1;
    if (channelCursor.moveToFirst()) {
      tunerMode = channelCursor.getInt(0);
    }
    channelCursor.close();

    return new Target(targetType, target, title, tunerMode);
  }

  /**
   * Adds or removes a reminder for an event.
   */
  @Deprecated
  public static int setReminder(Context context, long eventId, boolean reminder) {
    ContentResolver cr = context.getContentResolver();

    int success = 0;

    // Query using the eventId since we are marking it now
    Uri eventUri = Uri.withAppendedPath(EpgDataContract.EventsChannels.uri,
        Long.toString(eventId));
    // Reads from EventsChannels, which supplies start_time, channel_number and channel_id together
    // with title and series_id for this event.
    Cursor eventCursor = cr.query(eventUri, new String[]{"title",
        "series_id",
        "start_time",
        "channel_number",
        "channel_id"}, null, null, null);

    if (eventCursor == null) {
      return 0;
    }

    if (!eventCursor.moveToFirst()) {
      eventCursor.close();
      return 0;
    }

    // Need to lookup seriesId if it exists
    String title = eventCursor.getString(0);
    String series = null;
    int targetType = 1;
    String target = title;
    Long startTime = eventCursor.getLong(2);
    String channel_number = eventCursor.getString(3);
    Long channel_id = eventCursor.getLong(4);

    // start_time is in seconds, so it is multiplied by 1000 for Date. For example, a start at
    // 20:30 local time gives "2030".
    String timeString = formatTimeOfDay(startTime * 1000);

    series = eventCursor.getString(1);
    // Series events are keyed by series_id (type 2) and others by title (type 1), the same rule
    // queryTarget uses.
    if (series != null) {
      targetType = 2;
      target = series;
    }
    eventCursor.close();

    // Actually insert into reminder table
    if (reminder) {
      ContentValues values = new ContentValues();
      values.put("target", target);
      values.put("target_type", targetType);
      values.put("title", title);
      values.put("time_of_day", timeString);
      values.put("channel_number", channel_number);
      values.put("channel_id", channel_id);

      // Insert values into reminder table
      Uri result = cr.insert(EpgDataContract.ReminderEvents.uri, values);
      if (result != null) {
        success = 1;
      }

      if (success > 0) {
        cr.notifyChange(EpgDataContract.ReminderEvents.uri, null);
      }

    } else { //If not a reminder, remove it
      // Removal matches target, channel_id, target_type and time_of_day. Only a reminder stored
      // for the same channel and the same start time of day is deleted, and the result is the
      // number of rows deleted.
      success = cr.delete(EpgDataContract.ReminderEvents.uri,
          "target = ? and channel_id = ? and target_type = ? and time_of_day = ?",
          new String[]{target, Long.toString(channel_id), Integer.toString(targetType),
              timeString});

      if (success > 0) {
        cr.notifyChange(EpgDataContract.ReminderEvents.uri, null);
      }
    }
    return success;
  }

  /**
   * Formats epoch milliseconds as a four-digit 24-hour "HHmm" string in the default time zone; for
   * example, 09:05 gives "0905". A new SimpleDateFormat is built on every call.
   */
  public static String formatTimeOfDay(long date) {
    Date d = new java.util.Date(date);
    SimpleDateFormat sdf = new java.text.SimpleDateFormat("HHmm");
    String timeString = sdf.format(d);
    return timeString;
  }

  /**
   * Treats the interaction of un-favoriting a show (or unsubscribing) to a favorite show.
   */
  @Deprecated
  public static boolean unfavoriteVodProgram(Context context, String provider, String programId) {
    boolean success = false;

    if (provider == null || programId == null) {
      Log.e("TaggingServiceHelper", "provider and program ID are required");
      return false;
    }

    String where = "provider = ? and program_id = ?";
    String[] whereArgs = new String[]{provider, programId};

    ContentValues values = new ContentValues();
    values.put("favorite", 0);

    // Only clears the favorite column of an existing tagged row and never inserts, so it returns
    // false when no row matches the provider and program_id.
    int rows = context.getContentResolver().update(VodDataContract.Tagged.CONTENT_URI,
        values, where, whereArgs);
    if (rows > 0) {
      success = true;
    }

    return success;
  }

  /**
   * Insert-or-update of a tagged VOD program keyed by provider and program_id. A null key part is
   * logged and returns false before any provider call.
   */
  static boolean upsertTaggedProgram(Context context, String provider, String program_title,
      String contentType, String programId, String posterUrl, String detailUrl, String programData,
      Boolean isFavorite, Boolean isViewed) {
    boolean success = false;

    if (provider == null || programId == null) {
      Log.e("TaggingServiceHelper", "provider and program ID are required");
      return false;
    }

    String where = "provider = ? and program_id = ?";
    String[] whereArgs = new String[]{provider, programId};

    ContentValues values = new ContentValues();
    values.put("provider", provider);
    values.put("title", program_title);
    values.put("contentType", contentType);
    values.put("program_id", programId);
    values.put("poster_url", posterUrl);
    values.put("detail_url", detailUrl);
    values.put("app_data", programData);
    // date_watched is written in epoch seconds only when isViewed is true. False or null leaves it
    // out, so an update keeps the stored date.
    if (isViewed != null && isViewed) {
      values.put("date_watched", System.currentTimeMillis() / 1000);
    }
    // A null isFavorite leaves the favorite column out, so an update keeps the stored value.
    // Otherwise it is written as 1 or 0.
    if (isFavorite != null) {
      values.put("favorite", isFavorite ? 1 : 0);
    }

    // Looks up an existing _id to choose between update and insert. A null cursor returns false
    // before any write.
    Cursor c = context.getContentResolver().query(VodDataContract.Tagged.CONTENT_URI,
        new String[]{"_id"}, where, whereArgs, null);
    if (c == null) {
      Log.e("TaggingServiceHelper", "No data from VOD provider");
      return false;
    }
    // An existing row is updated with all values; its provider and program_id are rewritten with
    // the same values as the where arguments.
    if (c.moveToFirst()) {
      int rows = context.getContentResolver()
          .update(VodDataContract.Tagged.CONTENT_URI, values, where, whereArgs);
      if (rows > 0) {
        success = true;
      }
    } else {
      // Else if it doesnt exist, add it
      Uri result = context.getContentResolver().insert(VodDataContract.Tagged.CONTENT_URI, values);
      if (result != null) {
        success = true;
      }
    }
    // The cursor is closed after the write on both branches.
    c.close();
    return success;
  }

  /**
   * Saves the playback position of a VOD episode.
   */
  @Deprecated
  public static boolean saveVodPosition(Context context, String provider, String programId,
      String episodeId, int lastPosition, int lastPercentage) {
    boolean success = false;

    if (provider == null || programId == null) {
      Log.e("TaggingServiceHelper", "provider and program ID are required");
      return false;
    }
    // Position rows are keyed by provider, program and episode, so each episode of a program keeps
    // its own position.
    String where = "provider = ? and program_id = ? and episode_id = ?";
    String[] whereArgs = new String[]{provider, programId, episodeId};

    ContentValues values = new ContentValues();
    values.put("provider", provider);
    values.put("program_id", programId);
    values.put("episode_id", episodeId);
    // Get the current position
    values.put("last_position_info", lastPosition);
    // For bookmark percentage
    values.put("last_percentage", lastPercentage);
    // watched_time is stored as a string of epoch seconds, whereas date_watched in
    // upsertTaggedProgram is stored as a number.
    values.put("watched_time", String.valueOf(System.currentTimeMillis() / 1000));

    // Uses the same check-then-update-or-insert pattern as upsertTaggedProgram, but against the
    // Positions table.
    Cursor c = context.getContentResolver().query(VodDataContract.Positions.CONTENT_URI,
        new String[]{"_id"}, where, whereArgs, null);
    if (c == null) {
      Log.e("TaggingServiceHelper", "No data from VOD provider");
      return false;
    }
    if (c.moveToFirst()) {
      int rows = context.getContentResolver()
          .update(VodDataContract.Positions.CONTENT_URI, values, where, whereArgs);
      if (rows > 0) {
        success = true;
      }
    } else {
      // Else if it doesnt exist, add it
      Uri result =
          context.getContentResolver().insert(VodDataContract.Positions.CONTENT_URI, values);
      if (result != null) {
        success = true;
      }
    }
    c.close();
    return success;
  }

  /**
   * Marks a media item as a favorite.
   */
  @Deprecated
  public static boolean markFavorite(Context context, long mediaId) {
    ContentValues values = new ContentValues();
    values.put("favorite", 1);

    // As with every media setter, success means updateMedia changed at least one row.
    return updateMedia(context, mediaId, values);
  }

  /**
   * Un-marks a media item as a favorite.
   */
  @Deprecated
  public static boolean unmarkFavorite(Context context, long mediaId) {
    ContentValues values = new ContentValues();
    values.put("favorite", 0);

    return updateMedia(context, mediaId, values);
  }

  /**
   * Updates the last-playback position of a media item.
   */
  @Deprecated
  public static boolean updateLastPosition(Context context, long mediaId, int lastPosition) {
    ContentValues values = new ContentValues();
    values.put("last_position", lastPosition);

    return updateMedia(context, mediaId, values);
  }

  /**
   * Updates the viewed progress of a media item.
   */
  @Deprecated
  public static boolean updateProgress(Context context, long mediaId, int progress) {
    ContentValues values = new ContentValues();
    values.put("progress", progress);

    return updateMedia(context, mediaId, values);
  }

  /**
   * Updates the viewing date of a media item.
   */
  @Deprecated
  public static boolean updateDateViewed(Context context, long mediaId) {
    ContentValues values = new ContentValues();
    // Stored in seconds since the epoch, not milliseconds.
    values.put("date_viewed", System.currentTimeMillis() / 1000);

    return updateMedia(context, mediaId, values);
  }

  /**
   * Increments the view count of a media item.
   */
  @Deprecated
  public static boolean incrementViewCount(Context context, long mediaId) {
    // The current count is read from MediaItems. A null cursor returns false without writing, and
    // a missing row counts as 0.
    Uri mediaUri = MediaDataContract.MediaItems.uriForId(mediaId);
    Cursor c = context.getContentResolver().query(mediaUri,
        new String[]{"num_viewed"}, null, null, null);
    if (c == null) {
      Log.e("TaggingServiceHelper", "No data from MediaData provider");
      return false;
    }

    int numViewed = 0;
    if (c.moveToFirst()) {
      numViewed = c.getInt(0);
    }
    c.close();

    ContentValues values = new ContentValues();
    values.put("date_viewed", System.currentTimeMillis() / 1000);
    // Example: a stored num_viewed of 3 is written back as 4, and date_viewed is set to the
    // current time.
    values.put("num_viewed", numViewed + 1);

    return updateMedia(context, mediaId, values);
  }

  /**
   * Sets the viewed status of a media item.
   */
  @Deprecated
  public static boolean setViewed(Context context, long mediaId, boolean viewed) {
    // A capacity of 4 matches the four columns that are always written.
    ContentValues values = new ContentValues(4);

    int isViewed = 0;
    int progress = 0;
    int numViewed = 0;
    long dateViewed = 0;
    // Only marking an item viewed reads the current count. Clearing writes 0 to viewed, progress,
    // num_viewed and date_viewed without any query.
    if (viewed) {
      Uri mediaUri = MediaDataContract.MediaItems.uriForId(mediaId);
      Cursor c = context.getContentResolver().query(mediaUri,
          new String[]{"num_viewed"}, null, null, null);
      if (c == null) {
        Log.e("TaggingServiceHelper", "No data from MediaData provider");
        return false;
      }

      if (c.moveToFirst()) {
        numViewed = c.getInt(0);
      }
      c.close();

      progress = 100;
      isViewed = 1;
      dateViewed = System.currentTimeMillis() / 1000;
      // Example: a stored num_viewed of 2 with viewed true writes viewed 1, progress 100,
      // num_viewed 3 and date_viewed set to now.
      numViewed += 1;
    }

    values.put("viewed", isViewed);
    values.put("progress", progress);
    values.put("num_viewed", numViewed);
    values.put("date_viewed", dateViewed);

    return updateMedia(context, mediaId, values);
  }

  /**
   * Toggles the watched (or viewed) state of a media item in the background: an item whose
   * progress is below 100 is marked as viewed, otherwise it is marked as not viewed.
   */
  public static class ToggleWatchedTask extends AsyncTask<Void, Void, Void> {

    /**
     * Held weakly so the task does not keep the context alive. Once the context is collected, the
     * task does nothing.
     */
    private WeakReference<Context> contextRef;
    /**
     * A decimal id string. It is later parsed with Long.parseLong, which throws
     * NumberFormatException for any other text.
     */
    private String mediaId;

    public ToggleWatchedTask(Context context, String mediaId) {
      this.contextRef = new WeakReference<>(context);
      this.mediaId = mediaId;
    }


    /**
     * Reads progress, then calls setViewed with progress below 100. For example, 40 marks the item
     * viewed with progress 100, while 100 resets it to not viewed. A null cursor or missing row
     * leaves progress at 0, so the item is marked viewed.
     */
    protected Void toggleWatched(Void... params) {
      Context context = contextRef.get();
      if (context == null) {
        return null;
      }

      Uri mediaUri = MediaDataContract.Media.uriForId(mediaId);
      String[] selectProgress = new String[]{"progress"};
      Cursor metaCursor = context.getContentResolver().query(mediaUri, selectProgress, null, null,
          null);
      int progress = 0;
      try {
        if (metaCursor != null && metaCursor.moveToFirst()) {
          progress =
              metaCursor.getInt(metaCursor.getColumnIndex("progress"));
        }
      } finally {
        // The finally block closes the cursor even when reading the column throws.
        if (metaCursor != null) {
          metaCursor.close();
        }
      }
      setViewed(context, Long.parseLong(mediaId), progress < 100);

      return null;
    }


    @Override
    protected Void doInBackground(Void... voids) {
      return toggleWatched(voids);
    }
  }

  /**
   * Every media setter goes through here. It updates the Media uri for the id with no selection
   * and returns true when at least one row changed.
   */
  private static boolean updateMedia(Context context, long mediaId, ContentValues values) {
    Uri mediaUri = MediaDataContract.Media.uriForId(mediaId);

    int rows = context.getContentResolver().update(mediaUri, values, null, null);
    return (rows > 0);
  }


  /**
   * Key for favorite events. Type 1 uses the event title as target and type 2 uses series_id;
   * tunerMode comes from the event's channel.
   */
  private static final class Target {

    public final int targetType;
    public final String target;
    public final String title;
    public final int tunerMode;

    private Target(int targetType, String target, String title, int tunerMode) {
      this.targetType = targetType;
      this.target = target;
      this.title = title;
      this.tunerMode = tunerMode;
    }
  }

  /**
   * Receives an Executer's result on the main thread.
   */
  public interface UpdateCallback<RESULT> {
    void onResult(RESULT rv);
  }

  /**
   * Base for the single-call wrappers. A caller fills the subclass fields and then runs the
   * Runnable on any thread; compute does the provider work on that thread.
   */
  abstract static class Executer<RESULT> implements Runnable {
    UpdateCallback<RESULT> callback;

    public abstract RESULT compute();

    @Override
    public void run() {
      // compute runs on the calling thread. The result is final so the anonymous Runnable below
      // can capture it.
      final RESULT result = compute();
      // Without a callback the result is discarded. With one, it is posted to mainHandler, so
      // onResult runs later on the main looper, even when run itself was called there.
      if (callback != null) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            callback.onResult(result);
          }
        });
      }
    }
  }
}
