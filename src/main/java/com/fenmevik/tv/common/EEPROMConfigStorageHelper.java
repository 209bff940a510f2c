/*
 * Storage helper that reads a config value from EEPROM through a native call. load and loadAt both
 * end in readFromEeprom and ignore the request flags. It shapes an empty buffer from valueType and
 * length, lets the native read fill it from offset, then reshapes the result by configType.
 * Failures log and return null.
 */
package com.fenmevik.tv.common;

import android.util.Log;

import com.fenmevik.tv.service.handlers.TvNative;

public class EEPROMConfigStorageHelper extends AbstractConfigStorageHelper {

	private int offset;
	private int length;
	private int valueType;
	private int configType;
	
	@Override
	public Object load() {
		return readFromEeprom();
	}
	
	@Override
	public Object loadAt(int requestFlags) {
		return loadValue(requestFlags);
	}
	
	public ConfigValue readFromEeprom() {
		ConfigValue value = null;
		int ret = 0;
		
		// A valueType outside 0 to 7 gives no buffer, so the native read is skipped.
		value = createEmptyValue();
		if ( value == null )
		{
			Log.e("StorageHelper","createConfigValueForLoading fail");
			return null;
		}
		
        // A nonzero return code counts as failure and yields null; the buffer's contents are then
        // ignored.
        ret = TvNative.factory_readDatafromEEprom_native(offset, length, valueType, value);
        if ( ret != 0 )
        {
    		Log.e("StorageHelper", "readDatafromEEprom fail ret is" + ret);
    		return null;
        }
        
        Log.d("StorageHelper","load is called:" + this.toString() + "|" + value.toString());
        return convertToType ( value );
	}

	public ConfigValue loadValue(int index) {
		return readFromEeprom();
	}

	public String toString() {
		return "EEPROMConfigStorageHelper [Offset=" + offset + ", Len="
				+ length + ", ValueType=" + valueType
				+ ", ConfigType=" + configType + ']';
	}
	
	private ConfigValue convertToType(ConfigValue value) {
		ConfigValue result = null;
		
		switch(this.configType) {
			case ConfigValue.ConfigValueType.INTRANGE:
			case ConfigValue.ConfigValueType.INTARRAY:
			case ConfigValue.ConfigValueType.RANGE:
			case ConfigValue.ConfigValueType.INTRANGEITEM:
			case ConfigValue.ConfigValueType.BYTEARRAY:
				result = value;
				break;
			case ConfigValue.ConfigValueType.BOOLEAN:
				// Only an int of exactly 1 becomes true.
				result = new ConfigValue((value.getIntValue() == 1) ? true : false);
				break;
			case ConfigValue.ConfigValueType.INTITEM:
				result = value;
				break;
			case ConfigValue.ConfigValueType.STRING:
				// Decodes the value's byte array with the platform default charset.
				result = new ConfigValue(new String(value.getByteArrayValue()));
				break;
			// An unlisted configType, such as NONE, makes the load return null even after a
			// successful read.
			default:
				break;
		}
		
		return result;
	}
	
	private ConfigValue createEmptyValue() {
		ConfigValue value = null;
		
		switch (valueType)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				// Types 0 to 4 all read into a single int item that starts at 0.
				value = new ConfigValue(0);
				break;
			case 5:
			case 6:
				// Types 5 and 6 use length as the element count.
				value = new ConfigValue(new int[length]);
				break;
			case 7:
				// Type 7 divides length by 4: 16 gives 4 elements, and 10 gives 2 after integer
				// division.
				value = new ConfigValue(new int[length/4]);
				break;
			default:
				Log.e("StorageHelper", "when load, Data type doesn't match:" + valueType);
				break;
		}
		
		return value;
	}
}
