/*
 * Carries a pair of int frequency bounds across a Parcel. The Creator builds each instance through
 * the private Parcel constructor, which fills the fields with readFromParcel.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

public class FrequencyRange implements Parcelable {
    protected int upperFrequency;
    protected int lowerFrequency;

    public FrequencyRange() {

    };

    private FrequencyRange(Parcel src) {
        readFromParcel(src);
    }

    public static final Parcelable.Creator<FrequencyRange> CREATOR
            = new Parcelable.Creator<FrequencyRange>() {

        public FrequencyRange createFrequencyRange(Parcel src) {

            return new FrequencyRange(src);
        }

        public FrequencyRange[] newFrequencyRangeArray(int size) {

            return new FrequencyRange[size];
        }

        public FrequencyRange createFromParcel(Parcel src) {
            return createFrequencyRange(src);
        }

        public FrequencyRange[] newArray(int size) {
            return newFrequencyRangeArray(size);
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes lowerFrequency before upperFrequency. readFromParcel reads in the same order, so
     * changing one without the other swaps the two bounds.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lowerFrequency);
        dest.writeInt(upperFrequency);
    }

    /**
     * Public, so an existing instance can also be refilled in place from a Parcel.
     */
    public void readFromParcel(Parcel src) {
        lowerFrequency = src.readInt();
        upperFrequency = src.readInt();
    }

}
