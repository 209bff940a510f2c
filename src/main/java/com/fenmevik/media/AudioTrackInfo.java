/*
 * Lets audio track descriptions cross process boundaries as Parcelables: CREATOR rebuilds each
 * instance by handing the parcel to the parent TrackInfo constructor, which decides what is read.
 */
package com.fenmevik.media;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioTrackInfo extends TrackInfo {

    public static final Parcelable.Creator<AudioTrackInfo> CREATOR = new Parcelable.Creator<AudioTrackInfo>() {

        // Delegates through createTrackInfo, so reading follows TrackInfo's parcel constructor.
        public AudioTrackInfo createFromParcel(Parcel parcel) {
            return createTrackInfo(parcel);
        }

        public AudioTrackInfo[] newArray(int length) {
            return newTrackArray(length);
        }

        public AudioTrackInfo createTrackInfo(Parcel parcel) {
            return new AudioTrackInfo(parcel);
        }

        public AudioTrackInfo[] newTrackArray(int length) {
            return new AudioTrackInfo[length];
        }
    };

    public AudioTrackInfo(Parcel in) {
        super(in);
    }
}
