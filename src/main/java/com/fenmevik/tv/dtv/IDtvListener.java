/*
 * Extends ITvListener, bound to DtvChannelInfo, with callbacks for channel events, scanning,
 * signal changes, event info updates and track selection.
 */
package com.fenmevik.tv.dtv;

import com.fenmevik.tv.ITvListener;

public interface IDtvListener extends ITvListener<DtvChannelInfo> {
    public void onChannelEvent(int sourceEvent);

    public void onScanProgress(int progress);

    public void onSignalChanged(int signalStatus);

    public void onScanFinished();

    public void onEventInfoRefresh();

    public void onEventInfoUpdated(int originalChannelId);

    public void onEventDetailUpdated(int originalChannelId);

    public void onTrackSelected(int channel);
}
