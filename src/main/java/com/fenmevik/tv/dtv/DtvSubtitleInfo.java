/*
 * Carries a subtitle option's language and track name across a Parcel as two strings. Parceled
 * instances are built through CREATOR, parseParcel, the private constructor and readFromParcel.
 * readFromParcel reads the strings in the order writeToParcel writes them.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DtvSubtitleInfo represents a single subtitle option of a digital television input source.
 */
public class DtvSubtitleInfo implements Parcelable {
    
    /** The language of the subtitle option. */
    protected String language;
    /** The track name of the subtitle option. */
    protected String trackName;
    
    public DtvSubtitleInfo() {
        
    }
    
    private DtvSubtitleInfo(Parcel in) {
        readFromParcel(in);
    }
    
    public static final Parcelable.Creator<DtvSubtitleInfo> CREATOR = new Parcelable.Creator<DtvSubtitleInfo>() {
        public DtvSubtitleInfo parseParcel(Parcel in) {
            return new DtvSubtitleInfo(in);
        }

        public DtvSubtitleInfo[] createArray(int size) {
            return new DtvSubtitleInfo[size];
        }

        @Override
        public DtvSubtitleInfo createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public DtvSubtitleInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it, so unset fields survive a
        // round trip as null.
        dest.writeString(this.language);
        dest.writeString(this.trackName);
    }
    
    public void readFromParcel(Parcel in) {
        this.language = in.readString();
        this.trackName = in.readString();
    }
    
}
