/*
 * Subtitle-specific track description that reuses TrackInfo's parcel layout, an int id followed by
 * a language string, and supplies its own Creator so that unparceling yields this subtype.
 */
package com.fenmevik.media;

import android.os.Parcel;
import android.os.Parcelable;

public class SubtitleTrackInfo
extends TrackInfo {
    public static final Parcelable.Creator<SubtitleTrackInfo> CREATOR = new Parcelable.Creator<SubtitleTrackInfo>(){

        @Override
        public SubtitleTrackInfo createFromParcel(Parcel parcel) {
            return new SubtitleTrackInfo(parcel);
        }

        @Override
        public SubtitleTrackInfo[] newArray(int size) {
            return new SubtitleTrackInfo[size];
        }
    };

    public SubtitleTrackInfo(Parcel parcel) {
        super(parcel);
    }
}
