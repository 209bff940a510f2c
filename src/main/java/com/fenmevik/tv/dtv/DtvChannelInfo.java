/*
 * Digital channel record that extends AbstractChannelInfo with program, PID, skip, logical-number
 * and service-type fields, all carried across a Parcel. CREATOR's createFromParcel goes through
 * parseParcel to the private constructor, which calls readFromParcel. Field initializers run
 * first, so a parceled instance has all its defaults overwritten by the nine ints read after the
 * superclass data.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.AbstractChannelInfo;

public final class DtvChannelInfo extends AbstractChannelInfo {
    /**
     * Defaults are -1 except skipFlag and pcrPid, which start at 0.
     */
    private int programNumber = -1;
    private int skipFlag = 0;
    private int pmtPid = -1;
    private int pcrPid = 0;
    private int videoPid = -1;
    private int audioPid = -1;
    private int subtitlePid = -1;
    private int logicalNumber = -1;
    protected int serviceType = -1;
    
    public DtvChannelInfo() {
            
    }
    
    private DtvChannelInfo(Parcel in) {
        readFromParcel(in);
    }
    
    public static final Parcelable.Creator<DtvChannelInfo> CREATOR = new Parcelable.Creator<DtvChannelInfo>() {
        public DtvChannelInfo parseParcel(Parcel in) {
            return new DtvChannelInfo(in);
        }

        public DtvChannelInfo[] createArray(int size) {
            return new DtvChannelInfo[size];
        }

        @Override
        public DtvChannelInfo createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public DtvChannelInfo[] newArray(int size) {
            return createArray(size);
        }
    };
    
    public int getLogicalNumber() {
        return(this.logicalNumber);
    }
    
    /**
     * True only when serviceType equals 2; the default of -1 gives false.
     */
    public boolean isRadio() {
        return(this.serviceType == 2);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first, so readFromParcel must also call super before
        // reading these nine ints.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.programNumber);
        dest.writeInt(this.skipFlag);
        dest.writeInt(this.pmtPid);
        dest.writeInt(this.pcrPid);
        dest.writeInt(this.videoPid);
        dest.writeInt(this.audioPid);
        dest.writeInt(this.subtitlePid);
        // serviceType is written before logicalNumber even though it is declared later;
        // readFromParcel reads them in this same order.
        dest.writeInt(this.serviceType);
        dest.writeInt(this.logicalNumber);
    }
    
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.programNumber = in.readInt();
        this.skipFlag = in.readInt();
        this.pmtPid = in.readInt();
        this.pcrPid = in.readInt();
        this.videoPid = in.readInt();
        this.audioPid = in.readInt();
        this.subtitlePid = in.readInt();
        this.serviceType = in.readInt();
        this.logicalNumber = in.readInt();
    }
}
