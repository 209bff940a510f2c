/*
 * Sets or resets a media item's viewed state through setViewed. True writes progress 100 and adds
 * one to num_viewed; false zeroes viewed, progress, count and date.
 */
package com.fenmevik.data;

import android.content.Context;

final class SetViewedExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;
    boolean viewed;

    SetViewedExecuter() {
    }

    public Boolean setViewed() {
        return Boolean.valueOf(TaggingServiceHelper.setViewed(this.context, this.mediaId, this.viewed));
    }

    @Override
    public Object compute() {
        return setViewed();
    }
}
