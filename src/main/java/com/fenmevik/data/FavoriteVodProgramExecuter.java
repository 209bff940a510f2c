package com.fenmevik.data;

import android.content.Context;

final class FavoriteVodProgramExecuter
extends TaggingServiceHelper.Executer
{
    Context context;
    String provider;
    String title;
    String contentType;
    String programId;
    String posterUrl;
    String detailUrl;
    String appData;
    
    @Override
    public Object compute() {
        return this.favoriteVodProgram();
    }
    
    public Boolean favoriteVodProgram() {
        return TaggingServiceHelper.upsertTaggedProgram(this.context, this.provider, this.title, this.contentType, this.programId, this.posterUrl, this.detailUrl, this.appData, true, null);
    }
}
