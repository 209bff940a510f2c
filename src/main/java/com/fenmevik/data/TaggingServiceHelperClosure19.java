package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure19 extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;
    boolean viewed;

    TaggingServiceHelperClosure19() {
    }

    public Boolean setViewed() {
        return Boolean.valueOf(TaggingServiceHelper.setViewed(this.context, this.mediaId, this.viewed));
    }

    @Override
    public Object compute() {
        return setViewed();
    }
}
