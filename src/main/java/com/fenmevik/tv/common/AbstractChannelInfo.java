/*
 * Parcelable channel record whose identity is its service id, source id and type id. equals and
 * hashCode use only that triple, so records that differ only in number or name are equal. The two
 * parcel methods move ten fields in one fixed order.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

abstract public class AbstractChannelInfo implements Parcelable, IChannelInfo {
	
	private static int MAX_BYTES = 20;
	
	protected int type = 0;
	protected int flags = 0;
	protected int number = -1;
	protected String name = "";
	protected int serviceId = -1;
	protected int frequency = -1;
	protected int sourceId = -1;
	protected int typeId = 0;
	protected String extra = "";
	/**
	 * Fixed 20-byte buffer that readFromParcel fills in place; Android's Parcel.readByteArray
	 * throws when the parcelled length differs from 20.
	 */
	protected byte[] data = new byte[MAX_BYTES];
	
	protected int extraId = -1;
	protected int extraFlags = -1;
	
	protected AbstractChannelInfo() {
	}
	
	public int getNumber() {
		return number;
	}
	
	public String getName() {
		return name;
	}
	
	public int getSourceId() {
		return sourceId;
	}
	
	/**
	 * Returns the number held before the call, which is -1 on a fresh record.
	 */
	public int setNumber(final int number) {
		final int currentNumber;
		currentNumber = this.number;
		this.number = number;
		return currentNumber;
	}
	
	public int getTypeId() {
		return typeId;
	}
	
	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		dest.writeInt(this.flags);
		dest.writeInt(this.number);
		dest.writeString(this.name);
		dest.writeInt(this.serviceId);
		dest.writeInt(this.frequency);
		dest.writeInt(this.sourceId);
		dest.writeInt(this.typeId);
		dest.writeString(this.extra);
		dest.writeByteArray(this.data);
	}
	
	/**
	 * Must follow writeToParcel's order exactly; extraId and extraFlags are in neither method, so
	 * they keep their values.
	 */
	public void readFromParcel(Parcel in) {
		this.type = in.readInt();
		this.flags = in.readInt();
		this.number = in.readInt();
		this.name = in.readString();
		this.serviceId = in.readInt();
		this.frequency = in.readInt();
		this.sourceId = in.readInt();
		this.typeId = in.readInt();
		this.extra = in.readString();
		in.readByteArray(this.data);
	}
	
	@Override
	public boolean equals(Object o) {
		 if ( o != null && o instanceof AbstractChannelInfo ) {
			 AbstractChannelInfo that = (AbstractChannelInfo) o;
			 return ( ( that.getServiceId() == this.getServiceId() )
					 && ( that.getSourceId() == this.getSourceId() )
					 && ( that.getTypeId() == this.getTypeId() ) );
		 }
		 // Yields false here, since this object itself would have matched the branch above.
		 return super.equals(o);
	}
	
	@Override
	public int hashCode() {
		// Example: service 1, source 2, type 3 gives (1*31+2)*31+3 = 1026.
		int result = getServiceId();
		result = 31 * result + getSourceId();
		result = 31 * result + getTypeId();
		return result;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
}
