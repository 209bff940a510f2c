/*
 * Carries two flags and two integers across a Parcel, each written as an int in a fixed order and
 * read back in that same order; instances are only built from a Parcel through CREATOR.
 */
package com.fenmevik.tv.picture;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenShotInfo implements Parcelable {

    protected boolean flagOne;
    protected boolean flagTwo;
    protected int valueOne;
    protected int valueTwo;

    private ScreenShotInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(flagOne ? 1 : 0);
        out.writeInt(flagTwo ? 1 : 0);
        out.writeInt(valueOne);
        out.writeInt(valueTwo);
    }

    public void readFromParcel(Parcel in) {
        // Reads must follow the write order in writeToParcel; any stored value other than 1 reads
        // as false.
        flagOne = in.readInt() == 1;
        flagTwo = in.readInt() == 1;
        valueOne = in.readInt();
        valueTwo = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ScreenShotInfo> CREATOR = new Parcelable.Creator() {
        public ScreenShotInfo create(Parcel in) {
            return new ScreenShotInfo(in);
        }

        public ScreenShotInfo[] createArray(int size) {
            return new ScreenShotInfo[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return create(in);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };
}
