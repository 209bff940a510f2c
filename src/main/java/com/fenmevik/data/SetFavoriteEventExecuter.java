/*
 * Sets or clears an event favorite through setFavoriteEvent. The Integer result is 0 for an
 * unknown event, 1 or 0 for an insert, or the number of rows deleted.
 */
package com.fenmevik.data;

import android.content.Context;

final class SetFavoriteEventExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long eventId;
    boolean favorite;

    SetFavoriteEventExecuter() {
    }

    public Integer setFavoriteEvent() {
        return Integer.valueOf(TaggingServiceHelper.setFavoriteEvent(this.context, this.eventId, this.favorite));
    }

    @Override
    public Object compute() {
        return setFavoriteEvent();
    }
}
