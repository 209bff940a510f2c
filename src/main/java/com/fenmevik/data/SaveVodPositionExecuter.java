/*
 * Saves an episode's position and percentage through saveVodPosition. That call updates the row
 * matching provider, program and episode, or inserts a new one, and returns its success flag.
 */
package com.fenmevik.data;

import android.content.Context;

final class SaveVodPositionExecuter extends TaggingServiceHelper.Executer {
    Context context;
    String provider;
    String programId;
    String episodeId;
    int lastPosition;
    int lastPercentage;

    SaveVodPositionExecuter() {
    }

    public Boolean saveVodPosition() {
        return Boolean.valueOf(TaggingServiceHelper.saveVodPosition(this.context, this.provider, this.programId, this.episodeId, this.lastPosition, this.lastPercentage));
    }

    @Override
    public Object compute() {
        return saveVodPosition();
    }
}
