/*
 * Carries three channel counts across a Parcel as ints, in the order total, TV, radio. CREATOR's
 * createFromParcel goes through parseParcel to the private constructor and readFromParcel. That
 * method must therefore read in exactly the order writeToParcel writes. Nothing here checks that
 * the TV and radio counts add up to the total.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DtvChannelsStats holds channel counts for a set of digital TV channels.
 */
public class DtvChannelsStats implements Parcelable {
    
    /** The total number of channels. */
    protected int totalChannels;
    /** The number of TV channels. */
    protected int tvChannels;
    /** The number of radio channels. */
    protected int radioChannels;
    
    public DtvChannelsStats() {
            
    }
    
    private DtvChannelsStats(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * newArray only allocates the array; its slots stay null.
     */
    public static final Parcelable.Creator<DtvChannelsStats> CREATOR = new Parcelable.Creator<DtvChannelsStats>() {
        public DtvChannelsStats parseParcel(Parcel in) {
            return new DtvChannelsStats(in);
        }

        public DtvChannelsStats[] createArray(int size) {
            return new DtvChannelsStats[size];
        }

        @Override
        public DtvChannelsStats createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public DtvChannelsStats[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalChannels);
        dest.writeInt(this.tvChannels);
        dest.writeInt(this.radioChannels);
    }
    
    public void readFromParcel(Parcel in) {
        this.totalChannels = in.readInt();
        this.tvChannels = in.readInt();
        this.radioChannels = in.readInt();
    }
}
