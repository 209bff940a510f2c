/*
 * Sets a media item's date_viewed to the current time in epoch seconds through updateDateViewed,
 * returning whether any row was updated.
 */
package com.fenmevik.data;

import android.content.Context;

final class UpdateDateViewedExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;

    UpdateDateViewedExecuter() {
    }

    public Boolean updateDateViewed() {
        return Boolean.valueOf(TaggingServiceHelper.updateDateViewed(this.context, this.mediaId));
    }

    @Override
    public Object compute() {
        return updateDateViewed();
    }
}
