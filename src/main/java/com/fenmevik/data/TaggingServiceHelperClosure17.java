package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure17 extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;

    TaggingServiceHelperClosure17() {
    }

    public Boolean updateDateViewed() {
        return Boolean.valueOf(TaggingServiceHelper.updateDateViewed(this.context, this.mediaId));
    }

    @Override
    public Object compute() {
        return updateDateViewed();
    }
}
