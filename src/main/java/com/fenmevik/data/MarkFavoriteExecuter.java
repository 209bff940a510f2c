/*
 * Sets a media item's favorite flag through TaggingServiceHelper.markFavorite, returning true only
 * when the media update changed a row.
 */
package com.fenmevik.data;

import android.content.Context;

final class MarkFavoriteExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;

    MarkFavoriteExecuter() {
    }

    public Boolean markFavorite() {
        return Boolean.valueOf(TaggingServiceHelper.markFavorite(this.context, this.mediaId));
    }

    @Override
    public Object compute() {
        return markFavorite();
    }
}
