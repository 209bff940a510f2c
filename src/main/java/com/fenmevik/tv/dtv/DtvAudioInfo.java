package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DtvAudioInfo represents a single audio track option of a digital television input source.
 */
public class DtvAudioInfo implements Parcelable {
    
    /** The language of the audio track. */
    protected String language;
    /** A label for the audio track. */
    protected String label;
    /** The index of the audio track. */
    protected int trackIndex;
    /** The codec type of the audio track. */
    protected int codecType;
    /** The number of audio channels in the audio track. */
    protected int channelCount;

    public DtvAudioInfo() {
        
    }

    private DtvAudioInfo(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * CREATOR builds instances through the private constructor, which reads fields in
     * writeToParcel order.
     */
    public static final Parcelable.Creator<DtvAudioInfo> CREATOR = new Parcelable.Creator<DtvAudioInfo>() {
        public DtvAudioInfo parseParcel(Parcel in) {
            return new DtvAudioInfo(in);
        }

        public DtvAudioInfo[] createArray(int size) {
            return new DtvAudioInfo[size];
        }

        @Override
        public DtvAudioInfo createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public DtvAudioInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.language);
        dest.writeString(this.label);
        dest.writeInt(this.trackIndex);
        dest.writeInt(this.codecType);
        dest.writeInt(this.channelCount);
    }
    
    public void readFromParcel(Parcel in) {
        this.language = in.readString();
        this.label = in.readString();
        this.trackIndex = in.readInt();
        this.codecType = in.readInt();
        this.channelCount = in.readInt();
    }
}
