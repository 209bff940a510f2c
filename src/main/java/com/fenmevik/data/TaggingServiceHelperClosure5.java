package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure5 extends TaggingServiceHelper.Executer {
    Context context;
    long channelId;

    TaggingServiceHelperClosure5() {
    }

    public Integer toggleFavoriteChannel() {
        Context context = this.context;
        int setFavoriteChannel = TaggingServiceHelper.setFavoriteChannel(context, this.channelId, !TaggingServiceHelper.access$2700(context.getContentResolver(), this.channelId));
        return setFavoriteChannel;
    }

    @Override
    public Object compute() {
        return toggleFavoriteChannel();
    }
}
