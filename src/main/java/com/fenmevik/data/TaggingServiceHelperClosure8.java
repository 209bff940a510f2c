package com.fenmevik.data;

import android.content.Context;

final class TaggingServiceHelperClosure8 extends TaggingServiceHelper.Executer {
    Context context;
    long eventId;
    boolean reminder;

    TaggingServiceHelperClosure8() {
    }

    public Integer setReminder() {
        return Integer.valueOf(TaggingServiceHelper.setReminder(this.context, this.eventId, this.reminder));
    }

    @Override
    public Object compute() {
        return setReminder();
    }
}
