package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure9
extends TaggingServiceHelper.Executer
{
    Context context;
    String id;
    String title;
    String subtitle;
    String startTime;
    String endTime;
    String imageUrl;
    String category;
    
    @Override
    public Object compute() {
        return this.upsert();
    }
    
    public Boolean upsert() {
        return TaggingServiceHelper.upsertTaggedProgram(this.context, this.id, this.title, this.subtitle, this.startTime, this.endTime, this.imageUrl, this.category, true, null);
    }
}
