/*
 * Writes the assigned lastPosition to the media item's last_position column through
 * updateLastPosition. The result reports whether the update changed a row.
 */
package com.fenmevik.data;

import android.content.Context;

final class UpdateLastPositionExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long mediaId;
    int lastPosition;

    UpdateLastPositionExecuter() {
    }

    public Boolean updateLastPosition() {
        return Boolean.valueOf(TaggingServiceHelper.updateLastPosition(this.context, this.mediaId, this.lastPosition));
    }

    @Override
    public Object compute() {
        return updateLastPosition();
    }
}
