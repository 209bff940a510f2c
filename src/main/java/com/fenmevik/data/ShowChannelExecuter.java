/*
 * Runs showChannel for the assigned channel, which drops it from favorites and unhides it. The
 * result is always true, because showChannel reports no status.
 */
package com.fenmevik.data;

import android.content.Context;

final class ShowChannelExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long channelId;

    ShowChannelExecuter() {
    }

    public Boolean showChannel() {
        TaggingServiceHelper.showChannel(this.context, this.channelId);
        return Boolean.valueOf(true);
    }

    @Override
    public Object compute() {
        return showChannel();
    }
}
