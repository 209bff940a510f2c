/*
 * Tagged value whose type code decides which fields carry data. Each constructor sets the type
 * once and fills the matching fields. Setters reject values that don't fit the type by logging and
 * returning false. writeToParcel and readFromParcel write and read the type code first, then only
 * that type's fields in one fixed order. createForType builds a default value of any known type;
 * the option code uses these as conversion targets.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Arrays;

public class ConfigValue implements Parcelable {
	
	/**
	 * Codes are only ever compared for equality. RANGE 7 and INTRANGE 14 are not single bits like
	 * the others, so these codes must not be tested as bit flags.
	 */
	public class ConfigValueType {
		public static final int NONE = 0;
		public static final int INTITEM = 1;
		public static final int INTARRAY = 8;
		public static final int STRING = 32;
		public static final int BYTEARRAY = 16;
		public static final int BOOLEAN = 64;
		public static final int RANGE = 7;
		public static final int INTRANGE = 14;
		public static final int INTRANGEITEM = 128;
	}
	
	public String getStringValue() {
		return stringValue;
	}
	
	public boolean setStringValue(final String value) {
		// The type is fixed after construction, so a mismatched setter never turns a value into a
		// string; build a new value instead.
		if ( isType(ConfigValueType.STRING) ) {
			stringValue = value;
		} else {
			Log.e("ConfigValue", "Incompatible Type: Cannot setStringValue for value of type: " + this.type);
			return false;
		}
		return true;
	}
	
	public int getIntValue() {
		// Returns 0 when no int is held, which looks the same as a stored 0; use hasIntValue to
		// tell them apart.
		return hasIntValue() ? intValue.intValue() : 0;
	}
	
	public boolean setIntValue(final int value) {
		// Allowed for the three kinds that carry an int. The number is not checked against min or
		// max, so a RANGE value can hold a number outside its bounds.
		if ( isType(ConfigValueType.INTITEM) || isType(ConfigValueType.RANGE) || isType(ConfigValueType.INTRANGEITEM) ) {
			intValue = Integer.valueOf(value);
		} else {
			Log.e("ConfigValue", "Incompatible Type: Cannot setIntValue for value of type: " + this.type);
			return false;
		}
		return true;
	}
	
	public boolean hasIntValue() {
		return intValue != null;
	}
	
	public byte[] getByteArrayValue() {
		return byteArrayValue;
	}
	
	public boolean setByteArrayValue(final byte[] byteArrayValue) {
		if ( isType(ConfigValueType.BYTEARRAY) ) {
			this.byteArrayValue = byteArrayValue;
		} else {
			Log.e("ConfigValue", "Incompatible Type: Cannot setByteArrayValue for value of type: " + this.type);
			return false;
		}
		return true;
	}
	
	public boolean setBooleanValue(final boolean value) {
		if ( isType(ConfigValueType.BOOLEAN) ) {
			booleanValue = Boolean.valueOf(value);
			if( value != booleanValue.booleanValue() ) {
				Log.w("ConfigValue", "setBooleanValue(): input parameter " + value + " is converted to " + booleanValue.booleanValue() );
				booleanValue = value;
			}
		} else {
			Log.e("ConfigValue", "Incompatible Type: Cannot setBooleanValue for value of type: " + this.type);
			return false;
		}
		return true;
	}
	
	public int getMinValue() {
		// An absent bound reads as the widest int, so a value without bounds acts as unbounded.
		return hasMinValue() ? minValue.intValue() : Integer.MIN_VALUE;
	}
	
	public boolean hasMinValue() {
		return minValue != null;
	}
	
	public int getMaxValue() {
		return hasMaxValue() ? maxValue.intValue() : Integer.MAX_VALUE;
	}
	
	public boolean hasMaxValue() {
		return maxValue != null;
	}
	
	public int[] getIntArrayValue() {
		return intArrayValue;
	}
	
	public boolean setIntArrayValue(final int[] intArrayValue) {
		// Stores the caller's array reference, so later changes to that array show through this
		// value.
		if ( isType(ConfigValueType.INTARRAY) || isType(ConfigValueType.INTRANGE) || isType(ConfigValueType.INTRANGEITEM) ) {
			this.intArrayValue = intArrayValue;
		} else {
			Log.e("ConfigValue", "Incompatible Type: Cannot setIntArrayValue for value of type: " + this.type);
			return false;
		}
		return true;
	}
	
	public int getType() {
		return type;
	}
	
	private boolean isType(final int otherType) {
		return type == otherType;
	}
	
	/**
	 * Only the fields that match type are set; the rest stay null.
	 */
	private int type;
	private String stringValue;
	private Integer intValue;
	private Integer minValue;
	private Integer maxValue;
	private byte[] byteArrayValue;
	private Boolean booleanValue;
	private int[] intArrayValue;
	
	public static final Parcelable.Creator<ConfigValue> CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel inParcel) {
			return parseConfigValue(inParcel);
		}
		
		public Object[] newArray(int size) {
			return createConfigValueArray(size);
		}
		
		public ConfigValue parseConfigValue(Parcel inParcel) {
			return new ConfigValue(inParcel);
		}
		
		public ConfigValue[] createConfigValueArray(int size) {
			return new ConfigValue[size];
		}
	};
	
	/**
	 * Used by CREATOR; the type is taken from the parcel.
	 */
	private ConfigValue(Parcel inParcel) {
		readFromParcel(inParcel);
	}
	
	/**
	 * NONE carries no data and is parcelled as the type code alone.
	 */
	public ConfigValue() {
		this.type = ConfigValueType.NONE;
	}
	
	public ConfigValue(final int value) {
		this.type = ConfigValueType.INTITEM;
		intValue = value;
	}
	
	public ConfigValue(final String stringVal) {
		this.type = ConfigValueType.STRING;
		stringValue = stringVal;
	}
	
	public ConfigValue(final boolean booleanVal) {
		this.type = ConfigValueType.BOOLEAN;
		booleanValue = Boolean.valueOf(booleanVal);
		if( booleanVal != booleanValue.booleanValue() ) {
			Log.w("ConfigValue", "ConfigValue(): input parameter " + booleanVal + " is converted to " + booleanValue.booleanValue() );
			booleanValue = booleanVal;
		}
	}
	
	/**
	 * Bounds are stored as given. The value is not checked against them, and a min greater than
	 * max is accepted.
	 */
	public ConfigValue(final int value, final int minVal, final int maxVal) {
		this.type = ConfigValueType.RANGE;
		intValue = Integer.valueOf(value);
		minValue = Integer.valueOf(minVal);
		maxValue = Integer.valueOf(maxVal);
	}
	
	public ConfigValue(final int[] intArrayVal) {
		this.type = ConfigValueType.INTARRAY;
		intArrayValue = intArrayVal;
	}
	
	public ConfigValue(final byte[] byteArrayVal) {
		this.type = ConfigValueType.BYTEARRAY;
		byteArrayValue = byteArrayVal;
	}
	
	/**
	 * Carries an int and an array but no bounds, so getMinValue and getMaxValue return the int
	 * extremes.
	 */
	public ConfigValue(final int[] intArrayVal, final int intVal) {
		this.type = ConfigValueType.INTRANGEITEM;
		intValue = Integer.valueOf(intVal);
		intArrayValue = intArrayVal;
	}
	
	public ConfigValue(final int[] intArrayVal, final int minVal, final int maxVal) {
		this.type = ConfigValueType.INTRANGE;
		minValue = Integer.valueOf(minVal);
		maxValue = Integer.valueOf(maxVal);
		intArrayValue = intArrayVal;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// After the type come the int, the int array, the bytes, the boolean as 1 or 0, the
		// string, then min and max, each only for its types. Example: RANGE 5 in [0,10] writes 7,
		// 5, 0, 10; INTRANGEITEM writes 128, its int, then its array.
		parcel.writeInt( type );
		if ( this.type == ConfigValueType.INTITEM || this.type == ConfigValueType.INTRANGEITEM || this.type == ConfigValueType.RANGE ) {
			// intValue is unboxed here, so it must be non-null; the constructors, createForType
			// and readFromParcel all set it for these types.
			parcel.writeInt( intValue );
		}
		if ( this.type == ConfigValueType.INTRANGEITEM || this.type == ConfigValueType.INTARRAY || this.type == ConfigValueType.INTRANGE ) {
			parcel.writeIntArray( intArrayValue );
		}
		if ( this.type == ConfigValueType.BYTEARRAY ) {
			parcel.writeByteArray( byteArrayValue );
		}
		if ( this.type == ConfigValueType.BOOLEAN ) {
			// booleanValue is unboxed, so BOOLEAN values must hold one; both the boolean
			// constructor and readFromParcel set it.
			parcel.writeInt( booleanValue.booleanValue() ? 1 : 0 );
		}
		if ( this.type == ConfigValueType.STRING ) {
			parcel.writeString( stringValue );
		}
		if ( this.type == ConfigValueType.RANGE || this.type == ConfigValueType.INTRANGE ) {
			// Missing bounds are written as Integer.MIN_VALUE and MAX_VALUE and read back as
			// stored bounds, so hasMinValue becomes true after a round trip.
			parcel.writeInt( minValue == null ? Integer.MIN_VALUE : minValue.intValue() );
			parcel.writeInt( maxValue == null ? Integer.MAX_VALUE : maxValue.intValue() );
		}
	}
	
	public void readFromParcel(Parcel inParcel) {
		// Must mirror writeToParcel step for step. NONE and unknown codes read nothing more, so
		// any following data in the parcel is left unread.
		this.type = inParcel.readInt();
		if ( (this.type != ConfigValueType.NONE) ) {
			if ( this.type == ConfigValueType.INTITEM || this.type == ConfigValueType.INTRANGEITEM || this.type == ConfigValueType.RANGE ) {
				intValue = Integer.valueOf( inParcel.readInt() );
			}
			if ( (this.type == ConfigValueType.INTRANGEITEM || this.type == ConfigValueType.INTARRAY || this.type == ConfigValueType.INTRANGE) ) {
				// A null array written to the parcel comes back null, because createIntArray
				// returns null for it.
				this.intArrayValue = inParcel.createIntArray();
			}
			
			if ( this.type == ConfigValueType.BYTEARRAY ) {
				this.byteArrayValue = inParcel.createByteArray();
			}
			
			if ( this.type == ConfigValueType.BOOLEAN ) {
				// Any stored int other than 1 reads as false.
				booleanValue = Boolean.valueOf( inParcel.readInt() == 1 ? true : false );
			}
			
			if ( this.type == ConfigValueType.STRING ) {
				stringValue = inParcel.readString();
			}
			if 	( this.type == ConfigValueType.RANGE || this.type == ConfigValueType.INTRANGE ) {
				minValue = Integer.valueOf( inParcel.readInt() );
				maxValue = Integer.valueOf( inParcel.readInt() );
			}
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		// Shows only the fields of the current type; NONE or an unknown type prints just the type
		// code.
		StringBuilder builder = new StringBuilder();
		builder.append("ConfigValue [type=");
		builder.append(type);
		// Property list
		switch(type) {
			case ConfigValueType.INTITEM:
				builder.append(", intValue=");
				builder.append(intValue);
				break;
			case ConfigValueType.INTRANGEITEM:
				builder.append(", intValue=");
				builder.append(intValue);
				builder.append(", intArrayValue=");
				builder.append(Arrays.toString(intArrayValue));
				break;
			case ConfigValueType.INTARRAY:
				builder.append(", intArrayValue=");
				builder.append(Arrays.toString(intArrayValue));
				break;
			case ConfigValueType.BYTEARRAY:
				builder.append(", byteArrayValue=");
				builder.append(Arrays.toString(byteArrayValue));
				break;
			case ConfigValueType.STRING:
				builder.append(", stringValue=");
				builder.append(stringValue);
				break;
			case ConfigValueType.BOOLEAN:
				builder.append(", booleanValue=");
				builder.append(booleanValue);
				break;
			case ConfigValueType.RANGE:
				builder.append(", intValue=");
				builder.append(intValue);
				builder.append(", minValue=");
				builder.append(minValue);
				builder.append(", maxValue=");
				builder.append(maxValue);
				break;
			case ConfigValueType.INTRANGE:
				builder.append(", intArrayValue=");
				builder.append(Arrays.toString(intArrayValue));
				builder.append(", minValue=");
				builder.append(minValue);
				builder.append(", maxValue=");
				builder.append(maxValue);
				break;
			default:
				break;
		}
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Defaults are false, 0, the empty string, RANGE 0 in [0,0], and zero-filled arrays of 128
	 * elements. An unknown code returns null, so callers that use the result at once must pass
	 * only the codes listed here.
	 */
	public static ConfigValue createForType(final int type) {
		switch(type) {
			case ConfigValueType.NONE:
				return new ConfigValue();
			case ConfigValueType.BOOLEAN:
				return new ConfigValue(false);
			case ConfigValueType.INTITEM:
				return new ConfigValue(0);
			case ConfigValueType.STRING:
				return new ConfigValue("");
			case ConfigValueType.RANGE:
				return new ConfigValue(0,0,0);
			case ConfigValueType.BYTEARRAY:
				return new ConfigValue(new byte[128]);
			case ConfigValueType.INTARRAY:
				return new ConfigValue(new int[128]);
			case ConfigValueType.INTRANGE:
				return new ConfigValue(new int[128],0,0);
			case ConfigValueType.INTRANGEITEM:
				return new ConfigValue(new int[128],0);
			default:
				return null;
		}
	}
	
}
