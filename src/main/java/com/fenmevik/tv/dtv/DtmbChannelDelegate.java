/*
 * Lazily built single DtvChannelDelegate whose constructor sets its four storage-name strings
 * after the base constructor creates channel storage.
 */
package com.fenmevik.tv.dtv;

public class DtmbChannelDelegate extends DtvChannelDelegate {
    private static final String logTag = "DtmbChannelDelegate";

    /**
     * The JVM creates the instance on first access to this holder class.
     */
    static class SingletonHolder {
        static DtmbChannelDelegate instance = new DtmbChannelDelegate();
    }
    
    private DtmbChannelDelegate() {
        super();
        channelName = "dtv_dtmb_channels_userdata";
        channelUrl = "dtv_dtmb_custom_channel_label_";
        sourceName = "dtv_dtmb_channel_last_subtitle_";
        sourceUrl = "dtv_dtmb_channel_last_audiotrack_";
    }
}
