package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure10 extends TaggingServiceHelper.Executer {
    Context context;
    String provider;
    String programId;

    TaggingServiceHelperClosure10() {
    }

    public Boolean unfavoriteVodProgram() {
        return Boolean.valueOf(TaggingServiceHelper.unfavoriteVodProgram(this.context, this.provider, this.programId));
    }

    @Override
    public Object compute() {
        return unfavoriteVodProgram();
    }
}
