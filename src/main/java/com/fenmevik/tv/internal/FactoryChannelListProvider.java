/*
 * Holds a named list of channels and renders them for logging, one line per channel with its
 * number, name, source ID and type ID.
 */
package com.fenmevik.tv.internal;

import com.fenmevik.tv.common.AbstractChannelInfo;

import java.util.List;

public class FactoryChannelListProvider {
    protected String name;

    protected List<AbstractChannelInfo> channelList;

    public String toString(){
        StringBuilder ssbuff = new StringBuilder();
        // super.toString adds Object's class-and-hash text after the class name. channelList must
        // be non-null here, since the loop dereferences it.
        ssbuff.append(getClass().getName() + super.toString()
                + " [mName=" + name + ", mChannelList:{");
        for (AbstractChannelInfo cl : channelList) {
            ssbuff.append("\n[ChannelNumber="
                    + cl.getNumber() + ", ChannelLabel="
                    + cl.getName()
                    + ", Frequency="
                    + cl.getSourceId()
                    + ", " + "BroadcastMedium=" + cl.getTypeId() + "]");
        }
        ssbuff.append("}");
        ssbuff.append("]\n");

        return ssbuff.toString();
    }
}
