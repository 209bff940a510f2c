package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure4 extends TaggingServiceHelper.Executer {
    Context context;
    long eventId;

    TaggingServiceHelperClosure4() {
    }

    public Integer toggleFavoriteEvent() {
        Context context = this.context;
        int setFavoriteEvent = TaggingServiceHelper.setFavoriteEvent(context, this.eventId, !TaggingServiceHelper.access$2300(context.getContentResolver(), this.eventId));
        return setFavoriteEvent;
    }

    @Override
    public Object compute() {
        return toggleFavoriteEvent();
    }
}
