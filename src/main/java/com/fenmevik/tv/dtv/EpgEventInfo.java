package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.fenmevik.tv.service.handlers.TvNative;

/**
 * Parcelable EPG event. Times are in seconds, since toString multiplies them by 1000 for
 * DateFormat. The DTV-time getters derive values from originalStartTime and durationTime, not from
 * the stored startTime and endTime.
 */
public class EpgEventInfo implements Parcelable {
    private int eventId;
    private String name;
    private String description;
    private short genre;
    private short parentalRating;
    private boolean scrambled;
    private long originalStartTime;
    private long durationTime; // duration time, in seconds
    private long startTime;
    private long endTime;

    /**
     * Returns the event ID.
     *
     * @return event ID值.
     */
    public int getEventId() {
        return eventId;
    }

    /**
     * @return event 名称
     */
    public String getName() {
        return name;
    }

    /**
     * @return event 描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the content genre of program.
     * @return 节目的内容类型
     */
    public short getGenre() {
        return genre;
    }

    /**
     * Returns the parental rating of the program.
     * @return 节目的年龄分级信息
     */
    public short getParentalRating() {
        return parentalRating;
    }

    /**
     * Returns if the program is scrambled.
     * @return true or false
     */
    public boolean isScrambled() {
        return scrambled;
    }

    /**
     * Gets the start time of event, which is the value in DTV stream.
     * @return Start time as a UTC timestamp.
     */
    public long getOriginalStartTime() {
        return originalStartTime;
    }

    /**
     * Gets the start UTC time of a program event.
     * @return Start time as a UTC timestamp.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Gets the duration of event.
     */
    public long getDurationTime() {
        return durationTime;
    }

    /**
     * Gets the end UTC time of a program event.
     * @return End time as a UTC timestamp.
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the start UTC time of a program event. The base value comes from DTV stream,
     * and it's the DTV time.
     * @return Start time as a UTC timestamp.
     */
    public long getStartTimeOnDtvTime() {
        return originalStartTime;
    }

    /**
     * Returns the end UTC time of a program event. The base value comes from DTV stream,
     * and it's the DTV time.
     * @return End time as a UTC timestamp.
     */
    public long getEndTimeOnDtvTime() {
        // Example: originalStartTime 1000 and durationTime 1800 give 2800.
        return originalStartTime + durationTime;
    }

    /**
     * Gets the start UTC time of a program event, which is based on system time.
     * @return Start time as a UTC timestamp.
     */
    public long getStartTimeOnSystemTime() {
        // Each call queries the offset again, so start and end from separate calls can use
        // slightly different offsets.
        return originalStartTime + this.getDtvTimeOffset();
    }

    /**
     * Gets the end UTC time of a program event, which is based on system time.
     * @return End time as a UTC timestamp.
     */
    public long getEndTimeOnSystemTime() {
        return originalStartTime + durationTime + getDtvTimeOffset();
    }

    /**
     * Return the offset value between system time and DTV time.
     * @return offset time in seconds.
     */
    public long getDtvTimeOffset() {
        // The offset is (system millis - dtvTime) / 1000 seconds, so dtvTime is taken to be in
        // milliseconds. Example: 5,000,000 - 2,000,000 gives 3000.
        long sysTime = System.currentTimeMillis();
        Long dtvTime = new Long(0l);
        TvNative.dtv_getDtvCurrentTime_native(dtvTime);
        long offSetTime = (sysTime - dtvTime) / 1000;
        return offSetTime;
    }

    public EpgEventInfo() {

    }

    private EpgEventInfo(Parcel src) {
        readFromParcel(src);
    }

    /**
     * The public create/new methods just back createFromParcel and newArray.
     */
    public static final Parcelable.Creator<EpgEventInfo> CREATOR = new Parcelable.Creator<EpgEventInfo>() {

        public EpgEventInfo createEpgEventInfo(Parcel src) {

            return new EpgEventInfo(src);
        }

        public EpgEventInfo[] newEpgEventInfoArray(int size) {

            return new EpgEventInfo[size];
        }

        public EpgEventInfo createFromParcel(Parcel src) {
            return createEpgEventInfo(src);
        }

        public EpgEventInfo[] newArray(int size) {
            return newEpgEventInfoArray(size);
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match readFromParcel exactly; reordering either side garbles every
     * field after the change. The shorts go as ints and the boolean as 1 or 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(genre);
        dest.writeInt(parentalRating);
        dest.writeInt(scrambled ? 1 : 0);
        dest.writeLong(originalStartTime);
        dest.writeLong(startTime);
        dest.writeLong(durationTime);
        dest.writeLong(endTime);
    }

    private void readFromParcel(Parcel src) {
        eventId = src.readInt();
        name = src.readString();
        description = src.readString();
        // Narrowing back to short mirrors writeInt of a short value, so no value is lost.
        genre = (short)src.readInt();
        parentalRating = (short)src.readInt();
        // Only 1 maps to true, matching the 1/0 written for scrambled.
        scrambled = (src.readInt() == 1);
        originalStartTime = src.readLong();
        startTime = src.readLong();
        durationTime = src.readLong();
        endTime = src.readLong();
    }

    public String toString() {
        return getClass().getName()
                + " [eventId=" + eventId
                + ", name=" + name
                + ", description=" + description
                + ", genre=" + genre
                + ", parentalRating=" + parentalRating
                + ", isScrambled=" + scrambled
                + ", originalStartTime=" + originalStartTime
                + "("  + DateFormat.format("yyyy-MM-dd kk:mm:ss", originalStartTime * 1000L) + ")"
                + ", startTime=" + startTime
                + "("  + DateFormat.format("yyyy-MM-dd kk:mm:ss", startTime * 1000L) + ")"
                + ", durationTime=" + durationTime
                + ", endTime=" + endTime
                + "(" + DateFormat.format("yyyy-MM-dd kk:mm:ss", endTime * 1000L) + ")"
                + ", getStartTimeOnDtvTime=" + getStartTimeOnDtvTime()
                + "("  + DateFormat.format("yyyy-MM-dd kk:mm:ss", getStartTimeOnDtvTime() * 1000L) + ")"
                + ", getEndTimeOnDtvTime=" + getEndTimeOnDtvTime()
                + "("  + DateFormat.format("yyyy-MM-dd kk:mm:ss", getEndTimeOnDtvTime() * 1000L) + ")"
                + ", getStartTimeOnSystemTime=" + getStartTimeOnSystemTime()
                + "("  + DateFormat.format("yyyy-MM-dd kk:mm:ss", getStartTimeOnSystemTime() * 1000L) + ")"
                + ", getEndTimeOnSystemTime=" + getEndTimeOnSystemTime()
                + "("  + DateFormat.format("yyyy-MM-dd kk:mm:ss", getEndTimeOnSystemTime() * 1000L) + ")"
                + "]";
    }

    @Override
    public boolean equals(Object o) {
        // Null or a foreign type falls through to Object.equals, which returns false for both.
        if((o == null) || !(o instanceof EpgEventInfo)) {
            return super.equals(o);
        }

        EpgEventInfo info = (EpgEventInfo)o;

        // Compares the same fields hashCode mixes, keeping equal objects at equal hashes. Name and
        // description are null-safe: two nulls are equal.
        return (info.getEventId() == getEventId())
                && (info.getStartTime() == getStartTime())
                && (info.getEndTime() == getEndTime())
                && (info.getDurationTime() == getDurationTime())
                && (info.getOriginalStartTime() == getOriginalStartTime())
                && (info.getGenre() == getGenre())
                && (info.getParentalRating() == getParentalRating())
                && (info.isScrambled() == isScrambled())
                && (info.getName() == null ? getName() == null : info.getName().equals(getName()))
                && (info.getDescription() == null ? getDescription() == null : info.getDescription().equals(getDescription()));
    }

    @Override
    public int hashCode() {
        int result = 5;

        result = 31 * result + (scrambled ? 1 : 0);
        result = 31 * result + eventId;
        result = 31 * result + genre;
        result = 31 * result + parentalRating;
        // Folds the high and low 32 bits of each long, as Long.hashCode does.
        result = 31 * result + (int) (originalStartTime ^ (originalStartTime >>> 32));
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (durationTime ^ (durationTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (name == null ? 0 : name.hashCode());
        result = 31 * result + (description == null ? 0 : description.hashCode());

        return result;
    }
}
