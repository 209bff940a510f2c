/*
 * Parcelable filter holding one int mode, which is written and read as a single int.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelFilter implements Parcelable {
	
	private int mode;
	
	/**
	 * createFromParcel builds through the private parcel constructor; newArray returns a
	 * ChannelFilter array of the given size.
	 */
	public static final Parcelable.Creator<ChannelFilter> CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel inParcel) {
			return parseChannelFilter(inParcel);
		}
		
   		public Object[] newArray(int size) {
			return createChannelFilterArray(size);
		}
	
		public ChannelFilter parseChannelFilter(Parcel inParcel) {
			ChannelFilter result = new ChannelFilter( inParcel );
			return result;
		}
		
		public ChannelFilter[] createChannelFilterArray(int size) {
			return new ChannelFilter[size];
		}
	};

	public ChannelFilter( final int mode ) {
		this.mode = mode;
	}
	
	private ChannelFilter( Parcel inParcel ) {
		readFromParcel( inParcel );
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
 
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt( mode );
	}
 
	/**
	 * Reads exactly the one int that writeToParcel wrote. Adding a field means changing both
	 * methods in the same order.
	 */
	private void readFromParcel( Parcel inParcel ) {
		mode = inParcel.readInt();
	}
	
	public class FilterOptions {
	}
	
	
}
