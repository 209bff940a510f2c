/*
 * Clears the favorite flag of a tagged VOD program through unfavoriteVodProgram. The result is
 * false when provider or programId is null or no row matched.
 */
package com.fenmevik.data;

import android.content.Context;

final class UnfavoriteVodProgramExecuter extends TaggingServiceHelper.Executer {
    Context context;
    String provider;
    String programId;

    UnfavoriteVodProgramExecuter() {
    }

    public Boolean unfavoriteVodProgram() {
        return Boolean.valueOf(TaggingServiceHelper.unfavoriteVodProgram(this.context, this.provider, this.programId));
    }

    @Override
    public Object compute() {
        return unfavoriteVodProgram();
    }
}
