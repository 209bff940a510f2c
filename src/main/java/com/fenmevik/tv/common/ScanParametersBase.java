package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parameters that every channel scan has: its scan type.
 */
public abstract class ScanParametersBase implements Parcelable {
    protected int scanType;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scanType);
    }

    protected void readFromParcel(Parcel source) {
        scanType = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
