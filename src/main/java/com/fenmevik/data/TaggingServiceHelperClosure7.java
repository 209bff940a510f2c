package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure7 extends TaggingServiceHelper.Executer {
    Context context;
    long channelId;

    TaggingServiceHelperClosure7() {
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
