/*
 * Sets or clears a channel favorite through setFavoriteChannel. The Integer result is 1 or 0 for
 * an insert, or the number of rows deleted when clearing.
 */
package com.fenmevik.data;

import android.content.Context;

final class SetFavoriteChannelExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long channelId;
    boolean favorite;

    SetFavoriteChannelExecuter() {
    }

    public Integer setFavoriteChannel() {
        return Integer.valueOf(TaggingServiceHelper.setFavoriteChannel(this.context, this.channelId, this.favorite));
    }

    @Override
    public Object compute() {
        return setFavoriteChannel();
    }
}
