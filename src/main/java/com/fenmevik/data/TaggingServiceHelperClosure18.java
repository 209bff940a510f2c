package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure18 extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;

    TaggingServiceHelperClosure18() {
    }

    public Boolean incrementViewCount() {
        return Boolean.valueOf(TaggingServiceHelper.incrementViewCount(this.context, this.mediaId));
    }

    @Override
    public Object compute() {
        return incrementViewCount();
    }
}
