package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure14 extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;

    TaggingServiceHelperClosure14() {
    }

    public Boolean unmarkFavorite() {
        return Boolean.valueOf(TaggingServiceHelper.unmarkFavorite(this.context, this.mediaId));
    }

    @Override
    public Object compute() {
        return unmarkFavorite();
    }
}
