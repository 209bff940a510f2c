/*
 * Increments a media item's view count through TaggingServiceHelper.incrementViewCount for the
 * assigned context and mediaId, and boxes its success flag as the result.
 */
package com.fenmevik.data;

import android.content.Context;

final class IncrementViewCountExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;

    IncrementViewCountExecuter() {
    }

    public Boolean incrementViewCount() {
        return Boolean.valueOf(TaggingServiceHelper.incrementViewCount(this.context, this.mediaId));
    }

    @Override
    public Object compute() {
        return incrementViewCount();
    }
}
