/*
 * Writes a channel's is_scrambled flag through setScrambled, returning true only when the Channels
 * update changed at least one row.
 */
package com.fenmevik.data;

import android.content.Context;

final class SetScrambledExecuter extends TaggingServiceHelper.Executer {
    Context context;
    long channelId;
    boolean scrambled;

    SetScrambledExecuter() {
    }

    public Boolean setScrambled() {
        return Boolean.valueOf(TaggingServiceHelper.setScrambled(this.context, this.channelId, this.scrambled));
    }

    @Override
    public Object compute() {
        return setScrambled();
    }
}
