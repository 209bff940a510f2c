/*
 * Clears a media item's favorite flag through unmarkFavorite, returning true only if the media
 * update changed a row.
 */
package com.fenmevik.data;

import android.content.Context;

final class UnmarkFavoriteExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;

    UnmarkFavoriteExecuter() {
    }

    public Boolean unmarkFavorite() {
        return Boolean.valueOf(TaggingServiceHelper.unmarkFavorite(this.context, this.mediaId));
    }

    @Override
    public Object compute() {
        return unmarkFavorite();
    }
}
