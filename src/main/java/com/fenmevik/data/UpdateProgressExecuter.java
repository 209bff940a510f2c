/*
 * Writes the assigned progress value to a media item's progress column through updateProgress,
 * returning true only when a row changed.
 */
package com.fenmevik.data;

import android.content.Context;

final class UpdateProgressExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;
    int progress;

    UpdateProgressExecuter() {
    }

    public Boolean updateProgress() {
        return Boolean.valueOf(TaggingServiceHelper.updateProgress(this.context, this.mediaId, this.progress));
    }

    @Override
    public Object compute() {
        return updateProgress();
    }
}
