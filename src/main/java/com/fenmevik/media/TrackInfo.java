/*
 * Carries a track's integer id and language string across a parcel. The constructor reads them in
 * exactly the order writeToParcel writes them, id then language, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.fenmevik.media;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackInfo
implements Parcelable {
    public int trackId;
    public String language;
    public static final Parcelable.Creator<TrackInfo> CREATOR = new Parcelable.Creator<TrackInfo>(){

        @Override
        public TrackInfo createFromParcel(Parcel parcel) {
            return new TrackInfo(parcel);
        }

        @Override
        public TrackInfo[] newArray(int size) {
            return new TrackInfo[size];
        }
    };

    public TrackInfo(Parcel parcel) {
        this.trackId = parcel.readInt();
        this.language = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.trackId);
        parcel.writeString(this.language);
    }
}
