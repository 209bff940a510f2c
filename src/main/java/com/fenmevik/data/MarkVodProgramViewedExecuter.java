/*
 * Records a VOD program as viewed by upserting its tagged row with isViewed true and a null
 * isFavorite. The watch date is stamped, and any stored favorite value is left as it is. A null
 * provider or programId yields false.
 */
package com.fenmevik.data;

import android.content.Context;

final class MarkVodProgramViewedExecuter extends TaggingServiceHelper.Executer {
    Context context;
    String provider;
    String title;
    String contentType;
    String programId;
    String posterUrl;
    String detailUrl;
    String appData;

    MarkVodProgramViewedExecuter() {
    }

    public Boolean markVodProgramViewed() {
        return Boolean.valueOf(TaggingServiceHelper.upsertTaggedProgram(this.context, this.provider, this.title, this.contentType, this.programId, this.posterUrl, this.detailUrl, this.appData, null, Boolean.valueOf(true)));
    }

    @Override
    public Object compute() {
        return markVodProgramViewed();
    }
}
