package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A program that the search service found; it carries no fields of its own here.
 */
public class ProgramInfo implements Parcelable {
    public static final Parcelable.Creator<ProgramInfo> CREATOR = new Parcelable.Creator<ProgramInfo>() {
        @Override
        public ProgramInfo createFromParcel(Parcel source) {
            return new ProgramInfo();
        }

        @Override
        public ProgramInfo[] newArray(int size) {
            return new ProgramInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
