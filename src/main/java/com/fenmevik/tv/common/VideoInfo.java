/*
 * Carries ten video stream properties across a Parcel. CREATOR routes createFromParcel through
 * parseParcel to the private constructor, which fills the fields with readFromParcel.
 * writeToParcel and readFromParcel share one fixed order that differs from the field declaration
 * order. A field added to one of them must therefore be added at the same position in the other.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {
    protected int width;
    protected int height;
    protected int bitrate;
    protected int frameRate;
    protected int aspectRatio;
    protected int codecProfile;
    protected int codecLevel;
    protected boolean isInterlaced;
    protected boolean hasHdr;
    protected boolean hasDolbyVision;
    
    public VideoInfo() {
    
    }
    
    private VideoInfo(Parcel in) {
        readFromParcel(in);
    }
    
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        public VideoInfo parseParcel(Parcel in) {
            return new VideoInfo(in);
        }

        public VideoInfo[] createArray(int size) {
            return new VideoInfo[size];
        }

        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public int describeContents() {
        // Zero reports that the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.frameRate);
        // Booleans travel as ints: true is written as 1, and on reading only exactly 1 counts as
        // true.
        dest.writeInt(this.hasHdr? 1 : 0);
        dest.writeInt(this.hasDolbyVision? 1 : 0);
        dest.writeInt(this.bitrate);
        dest.writeInt(this.aspectRatio);
        dest.writeInt(this.codecProfile);
        dest.writeInt(this.codecLevel);
        dest.writeInt(this.isInterlaced? 1 : 0);
    }
    
    public void readFromParcel(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.frameRate = in.readInt();
        this.hasHdr = (in.readInt() == 1)? true : false;
        this.hasDolbyVision = (in.readInt() == 1)? true : false;
        this.bitrate = in.readInt();
        this.aspectRatio = in.readInt();
        this.codecProfile = in.readInt();
        this.codecLevel = in.readInt();
        this.isInterlaced = (in.readInt() == 1)? true : false;
    }
}
