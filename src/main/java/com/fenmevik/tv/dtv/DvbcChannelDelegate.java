/*
 * Lazily built single DtvChannelDelegate whose constructor sets its four storage-name strings
 * after the base constructor creates channel storage.
 */
package com.fenmevik.tv.dtv;

public class DvbcChannelDelegate extends DtvChannelDelegate {
    private static final String logTag = "DvbcChannelDelegate";

    /**
     * The JVM creates the instance on first access to this holder class.
     */
    static class SingletonHolder {
        static DvbcChannelDelegate instance = new DvbcChannelDelegate();
    }
    
    private DvbcChannelDelegate() {
        super();
        channelName = "dtv_channels_userdata";
        channelUrl = "dtv_custom_channel_label_";
        sourceName =  "dtv_dvbc_channel_last_subtitle_";
        sourceUrl = "dtv_dvbc_channel_last_audiotrack_";
    }
}
