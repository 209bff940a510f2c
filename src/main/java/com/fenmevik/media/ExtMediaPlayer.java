/*
 * Extends the platform MediaPlayer, requesting a particular player type at construction through a
 * setPlayerType method found by reflection. It also holds shared constants: a playback state enum
 * with readable labels, fixed lists of signed code values, and the screen-share input code as a
 * string.
 */
package com.fenmevik.media;

import android.media.MediaPlayer;

import com.fenmevik.tv.common.SiloConstants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExtMediaPlayer extends MediaPlayer {

    public enum PlayerState {
        NEW("Just created"),
        PREPARING("Preparing resources"),
        PREPARED("Prepared to play media"),
        STARTED("Playing media"),
        STOPPED("Playback is stopped"),
        PAUSED("Playback is paused"),
        REWINDING("Rewinding media"),
        FAST_FORWARDING("Fast Forwarding media"),
        ERROR("Error in player");

        private String label;

        PlayerState(String label)
        {
            this.label = label;
        }

        /**
         * Prefixes the label, so PAUSED prints as "player state: Playback is paused".
         */
        public String toString()
        {
            return "player state: " + label;
        }
    }

    public static final List<Integer> leadingNegativeCodes;
    public static final List<Integer> smallPositiveCodes;
    public static final List<Integer> allNegativeCodes;
    public static final List<Integer> allPositiveCodes;

    /**
     * Each list wraps a fixed-size array view in an unmodifiable list, so add, remove and set all
     * throw UnsupportedOperationException.
     */
    static
    {
        Integer[] tmp0 = {-1, -4};
        leadingNegativeCodes = Collections.unmodifiableList(Arrays.asList(tmp0));
        Integer[] tmp1 = {4, 8};
        smallPositiveCodes = Collections.unmodifiableList(Arrays.asList(tmp1));
        Integer[] tmp2 = {-1, -2, -4, -8, -16, -32};
        allNegativeCodes = Collections.unmodifiableList(Arrays.asList(tmp2));
        Integer[] tmp3 = {2, 4, 8, 16, 32};
        allPositiveCodes = Collections.unmodifiableList(Arrays.asList(tmp3));
    }

    /**
     * Computed once at class load from the SCREEN_SHARE mapper code, in decimal string form.
     */
    public static final String screenShareSourceId = Integer.toString(SiloConstants.InputSourceMapper.SCREEN_SHARE.getCode());
    
    public final String logTag = "ExtMediaPlayer";

    private int pendingValue = -1;

    private boolean[] flags = null;

    public ExtMediaPlayer()
    {
        super();
        // A missing method or a failed invoke is swallowed, so construction never fails here and
        // the player keeps its default type.
        try {
            // Select the platform player type where the hidden API exists
            MediaPlayer.class.getMethod("setPlayerType", Integer.TYPE).invoke(this, 6);
        }
        catch (Exception ex) {
        }
    }

}
