/*
 * Parcelable record for one analog channel, adding system, audio, colour and fine-tune settings to
 * the base channel fields. The frequency lives in the inherited sourceId. writeToParcel and
 * readFromParcel must handle the same fields in the same order, base fields first. CREATOR
 * rebuilds instances through the private Parcel constructor.
 */
package com.fenmevik.tv.atv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.AbstractChannelInfo;

/**<p>
 * The <code>AtvChannelInfo</code> class is a wrapper for atv channel related information.
 * </p>
 */
public final class AtvChannelInfo extends AbstractChannelInfo {

    private int tvSystem = 0;
    private int audioSystem = 0;
    private int colorSystem = 0;
    /**
     * 0XFFFFFFFF is the int -1. This field is not written to the parcel, so a copy rebuilt from
     * one keeps this initial value.
     */
    private int fineTuneOffset = 0XFFFFFFFF;
    private boolean autoFineTuneEnabled = false;
    
    public AtvChannelInfo() {
        super();
    }
    
    /**
     * Parcelable constructor.
     */
    private AtvChannelInfo(Parcel source) {
        // Only the implicit super() runs first; readFromParcel then overwrites the base fields and
        // this class's parcelled fields from the stream.
        readFromParcel(source);
    }
    
    public static final Parcelable.Creator<AtvChannelInfo>
        CREATOR = new Parcelable.Creator<AtvChannelInfo>() {
        public AtvChannelInfo createFromParcel(Parcel in) {
            return new AtvChannelInfo(in);
        }
    
        public AtvChannelInfo[] newArray(int size) {
            return new AtvChannelInfo[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(tvSystem);
        dest.writeInt(audioSystem);
        dest.writeInt(colorSystem);
        // The inherited sourceId carries the frequency, placed after the three system ints.
        dest.writeInt(sourceId); //that is freq
        // The boolean travels as an int, 1 or 0, because it is written with writeInt.
        dest.writeInt(autoFineTuneEnabled?1:0);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        tvSystem = source.readInt();
        audioSystem = source.readInt();
        colorSystem = source.readInt();
        sourceId = source.readInt(); //that is freq
        // Any value other than 1 reads back as false.
        autoFineTuneEnabled = source.readInt()==1?true:false;
    }
    
    @Override
    public String toString() {
        return "AtvChannelInfo [mTvSystem=" 
                + tvSystem 
                + "][mAudioSystem=" + audioSystem 
                + "][mColorSystem=" + colorSystem 
                + "][mFrequency=" + sourceId // that is freq
                + "][mIsAutoFineTuneEnabled=" + autoFineTuneEnabled
                + "]";
    }
    
}
