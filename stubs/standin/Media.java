/*
 * Stand-in (not the vendors' code): the video sources that this TV reaches, with their lengths,
 * as its network and storage would give them. The ijkplayer stand-in opens its data source here;
 * the host (TvHost) fills it and tells Robolectric's MediaPlayer the same media.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Media {
    private static final Map<String, Long> LENGTHS = new ConcurrentHashMap<>();

    private Media() {
    }

    public static void add(String source, long lengthMs) {
        LENGTHS.put(source, lengthMs);
    }

    public static void clear() {
        LENGTHS.clear();
    }

    /** The source's length in ms, or -1 when this TV cannot open it. */
    public static long length(String source) {
        Long length = LENGTHS.get(source);
        return length == null ? -1 : length;
    }
}
