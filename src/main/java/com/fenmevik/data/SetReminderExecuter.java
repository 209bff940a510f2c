/*
 * Adds or removes an event reminder through setReminder. The Integer result is 0 for a missing
 * event, 1 after an insert, or the number of rows deleted.
 */
package com.fenmevik.data;

import android.content.Context;

final class SetReminderExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long eventId;
    boolean reminder;

    SetReminderExecuter() {
    }

    public Integer setReminder() {
        return Integer.valueOf(TaggingServiceHelper.setReminder(this.context, this.eventId, this.reminder));
    }

    @Override
    public Object compute() {
        return setReminder();
    }
}
