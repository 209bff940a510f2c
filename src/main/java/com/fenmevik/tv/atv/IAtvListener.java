package com.fenmevik.tv.atv;

import com.fenmevik.tv.ITvListener;

/**<p>
 * The <code>IAtvListener</code> interface declares all 
 * callbacks specific for atv components.
 * </p>
 */
public interface IAtvListener extends ITvListener<AtvChannelInfo> {
    /**
     * Notifies when an atv tuning status has changed.
     */
    void onAtvStatusChanged(int frequency, int channelPalSys, int tunerSignalStatus);

    void onScanCompleted();

    void onScanCanceled();

    void onScanError();

    void onScanFrequency(int frequency);

    /**
     * Progress comes in two forms: a percent with a channel count here, or a raw progress against
     * maxValue in onScanProgress.
     */
    void onScanPercentageProgress(int percent, int channels);

    void onChannelScanned(AtvChannelInfo channel);

    void onChannelChanged();

    void onScanProgress(int progress, int maxValue);
}
