package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure13 extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;

    TaggingServiceHelperClosure13() {
    }

    public Boolean markFavorite() {
        return Boolean.valueOf(TaggingServiceHelper.markFavorite(this.context, this.mediaId));
    }

    @Override
    public Object compute() {
        return markFavorite();
    }
}
