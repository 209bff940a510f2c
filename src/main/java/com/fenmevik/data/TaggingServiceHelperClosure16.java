package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure16 extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;
    int progress;

    TaggingServiceHelperClosure16() {
    }

    public Boolean updateProgress() {
        return Boolean.valueOf(TaggingServiceHelper.updateProgress(this.context, this.mediaId, this.progress));
    }

    @Override
    public Object compute() {
        return updateProgress();
    }
}
