/*
 * Parcelable bundle of analog scan settings layered on ScanParametersBase. Construction fills
 * defaults, and CREATOR rebuilds a copy from a Parcel. writeToParcel and readFromParcel move the
 * base fields first, then eight ints in one fixed order. A new field has to be added to both
 * methods at the same position, or every later value is read into the wrong field.
 */
package com.fenmevik.tv.atv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.ScanParametersBase;

/**<p>
 * The <code>AtvScanParameters</code> class 
 * is a wrapper for all parameters specific for an atv scan.
 * </p>
 */
public class AtvScanParameters extends ScanParametersBase implements Parcelable{

    /**
     * Defaults to Integer.MIN_VALUE, as do the audio and colour system fields; ColorSystemOption's
     * value table also starts with Integer.MIN_VALUE.
     */
    protected int atvSystem;
    protected int atvAudioSystem;
    protected int atvColorSystem;
    protected int startFreq;
    protected int endFreq;
    protected boolean userInterventionEnabled;
    protected int atvBroadcastMedium;
    /**
     * Not touched by resetDefaults, so a newly constructed instance keeps Java's default of 0.
     */
    protected int atvNegativeDirection;
    
    /**
     * Sets scanType to 1 and the frequency range to 0 to 0, with user intervention off and
     * broadcast medium 16.
     */
    private void resetDefaults() {
        scanType = 1;
        atvSystem = Integer.MIN_VALUE;
        atvAudioSystem = Integer.MIN_VALUE;
        atvColorSystem = Integer.MIN_VALUE;
        atvBroadcastMedium = 16;
        startFreq = 0;
        endFreq = 0;
        userInterventionEnabled = false;
    }
    
    public AtvScanParameters() {
        super();
        // Runs after super(), so these defaults replace any value the base constructor gave
        // scanType.
        resetDefaults();
    }

    /**<p>
     * Interface for creating ATV scan parameters from a parcelable source. 
     * Needed for IPC parcelables.
     * </p>
     */
    public static final Parcelable.Creator<AtvScanParameters> CREATOR =
            new Parcelable.Creator<AtvScanParameters>() {
                @Override
                public AtvScanParameters createFromParcel(Parcel source) {
                    return new AtvScanParameters(source);
                }

                @Override
                public AtvScanParameters[] newArray(int size) {
                    return new AtvScanParameters[size];
                }
            };

    @Override
    public String toString() {
        return "AtvScanParameters [startFreq=" 
                + startFreq
                + ", endFreq=" + endFreq
                + ", userInterventionEnabled=" + userInterventionEnabled
                + ", atvSystem=" + atvSystem 
                + ", atvAudioSystem=" + atvAudioSystem
                + ", atvColorSystem=" + atvColorSystem
                + ", atvBroadcastMedium=" + atvBroadcastMedium
                + ", atvNegativeDirection=" + atvNegativeDirection
                + "] " + super.toString();
    }
    
    /**
     * Parcelable constructor.
     */
    private AtvScanParameters(Parcel source) {
        // resetDefaults is not called here: every field, including atvNegativeDirection, takes
        // whatever the sender wrote.
        super();
        readFromParcel(source);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(atvSystem);
        dest.writeInt(atvAudioSystem);
        dest.writeInt(atvColorSystem);
        dest.writeInt(startFreq);
        dest.writeInt(endFreq);
        // Boolean sent as 1 or 0.
        dest.writeInt(userInterventionEnabled?1:0);
        dest.writeInt(atvBroadcastMedium);
        dest.writeInt(atvNegativeDirection);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        atvSystem = source.readInt();
        atvAudioSystem = source.readInt();
        atvColorSystem = source.readInt();
        startFreq =  source.readInt();
        endFreq =  source.readInt();
        // Only 1 reads as true; any other value gives false.
        userInterventionEnabled =  source.readInt()==1;
        atvBroadcastMedium = source.readInt();
        atvNegativeDirection = source.readInt();
    }

}
