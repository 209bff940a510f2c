/*
 * Runs TaggingServiceHelper.hideChannel for the assigned context and channelId. The result is
 * always true, because hideChannel reports no status.
 */
package com.fenmevik.data;

import android.content.Context;

final class HideChannelExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long channelId;

    HideChannelExecuter() {
    }

    public Boolean hideChannel() {
        TaggingServiceHelper.hideChannel(this.context, this.channelId);
        return Boolean.valueOf(true);
    }

    @Override
    public Object compute() {
        return hideChannel();
    }
}
