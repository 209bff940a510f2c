package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.ScanParametersBase;

/**
 * The DtvScanParameters class encapsulates a set of DTV channel scan parameters.
 */
public class DtvScanParameters extends ScanParametersBase implements Parcelable {
    
    /** The start of the frequency range to be scanned. */
    protected int startFreq;
    /** The end of the frequency range to be scanned. */
    protected int endFreq;
    /** The signal bandwidth. */
    protected int eBw;
    /** The signal modulation type. */
    protected int eMod;
    /** The scan configuration. */
    protected int scanCfg;
    /** The DTV country code. */
    protected int countryCode;
    /** The service list ID. */
    protected int svlId;
    /** The network ID. */
    protected int networkId;
    /** The operator's name. */
    protected int operatorName;
    /** The search mode. */
    protected int searchMode;
    /** The signal's symbol rate. */
    protected int symRate;
    /** The valid bitmask. */
    protected int validMask;

    @Override
    public String toString() {
        return "DtvScanParameters [countryCode=" + countryCode + ", eBw=" + eBw + ", eMod=" + eMod
                + ", endFreq=" + endFreq + ", scanCfg=" + scanCfg + ", netWorkId=" + networkId
                + ", operatorName=" + operatorName + ", scanType=" + scanType + ", searchMode="
                + searchMode + ", startFreq=" + startFreq + ", svlId=" + svlId + ", symRate="
                + symRate + ", validMask=" + validMask + "]";
    }

    private DtvScanParameters(Parcel in) {
        readFromParcel(in);
    }
    
    public static final Parcelable.Creator<DtvScanParameters> CREATOR = new Parcelable.Creator<DtvScanParameters>() {
        public DtvScanParameters parseParcel(Parcel in) {
            return new DtvScanParameters(in);
        }

        public DtvScanParameters[] createArray(int size) {
            return new DtvScanParameters[size];
        }

        @Override
        public DtvScanParameters createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public DtvScanParameters[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.countryCode);
        dest.writeInt(this.eBw);
        dest.writeInt(this.eMod);
        dest.writeInt(this.endFreq);
        dest.writeInt(this.scanCfg);
        dest.writeInt(this.networkId);
        dest.writeInt(this.operatorName);
        dest.writeInt(this.svlId);
        dest.writeInt(this.searchMode);
        dest.writeInt(this.startFreq);
        dest.writeInt(this.symRate);
        dest.writeInt(this.validMask);
    }
    
    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.countryCode = in.readInt();
        this.eBw = in.readInt();
        this.eMod = in.readInt();
        this.endFreq = in.readInt();
        this.scanCfg = in.readInt();
        this.networkId = in.readInt();
        this.operatorName = in.readInt();
        this.svlId = in.readInt();
        this.searchMode = in.readInt();
        this.startFreq = in.readInt();
        this.symRate = in.readInt();
        this.validMask = in.readInt();
    }
}
