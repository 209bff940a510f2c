/*
 * A listener contract that is generic over an AbstractChannelInfo subtype. It covers readiness, a
 * single status value, a pair of ints, channel info, and start, progress, stop and error events.
 */
package com.fenmevik.tv;

import com.fenmevik.tv.common.AbstractChannelInfo;

public interface ITvListener<T extends AbstractChannelInfo> {

    public void onReady();

   public void onStatus(int status);
   public void onStatusPair(int reason, int originalChannelId);

    /**
     * @param channel
     *            current channel info
     */
    public void onInfo(T channel);

    public void onStarted();

    public void onProgress(int current, int total);

    public void onStopped();

    public void onError();

}
