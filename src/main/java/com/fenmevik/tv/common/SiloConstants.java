package com.fenmevik.tv.common;

/**
 * SiloConstants contains enums for input sources and related constants.
 */
public class SiloConstants {
    /**
     * These strings derive from the fully qualified class name, so moving or renaming
     * SiloConstants changes the action values.
     */
    public static final String PENDING_INTENT_ACTION = SiloConstants.class.getName() + ".PendingIntent";
    public static final String OVERLAY_INTENT_ACTION = SiloConstants.class.getName() + ".OverlayIntent";

    /**
     * SiloType's members indicate the various kinds of input sources.
     */
    public static enum SiloType {
        LIVE_TV, VOD, MEDIA_CENTER, APP_CENTER, HDMI, COMPONENT, AV, VGA, TUNER,
        SCREEN_SHARE, MIX, DVBC, GAME_CENTER, THIRD_PARTY;
    }

    /**
     * The InputSourceMapper enum maps input sources to their integer codes.
     */
    public static enum InputSourceMapper {
        LIVE_TV(2561),
        VOD(2562),
        MEDIA_CENTER(2563),
        APP_CENTER(2564),
        SCREEN_SHARE(2565),
        MIX(2566),
        HDMI1(1281),
        HDMI2(1282),
        HDMI3(1283),
        HDMI4(1284),
        COMPONENT(769),
        AV1(1025),
        AV2(1026),
        VGA(2049),
        TUNER(257),
        DVBC(2567),
        GAME_CENTER(2568),
        THIRD_PARTY1(2625),
        THIRD_PARTY2(2626),
        THIRD_PARTY3(2627),
        THIRD_PARTY4(2628);

        private final int code;

        InputSourceMapper(int code) {
            this.code = code;
        }

        /**
         * Gets the integer code of the input source.
         * 
         * @return The integer code of the input source.
         */
        public int getCode() {
            return this.code;
        }
    }
}
