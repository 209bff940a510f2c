package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure6 extends TaggingServiceHelper.Executer {
    Context context;
    long channelId;

    TaggingServiceHelperClosure6() {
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
