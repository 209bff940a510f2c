package com.fenmevik.data;

import android.content.Context;

final class ToggleFavoriteChannelExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long channelId;

    ToggleFavoriteChannelExecuter() {
    }

    public Integer toggleFavoriteChannel() {
        return TaggingServiceHelper.setFavoriteChannel(context, this.channelId, !TaggingServiceHelper.isFavoriteChannel(context.getContentResolver(), this.channelId));
    }

    @Override
    public Object compute() {
        return toggleFavoriteChannel();
    }
}
