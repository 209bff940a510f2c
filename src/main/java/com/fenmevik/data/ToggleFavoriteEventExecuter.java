package com.fenmevik.data;

import android.content.Context;

final class ToggleFavoriteEventExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long eventId;

    ToggleFavoriteEventExecuter() {
    }

    public Integer toggleFavoriteEvent() {
        return TaggingServiceHelper.setFavoriteEvent(context, this.eventId, !TaggingServiceHelper.isFavoriteEvent(context.getContentResolver(), this.eventId));
    }

    @Override
    public Object compute() {
        return toggleFavoriteEvent();
    }
}
