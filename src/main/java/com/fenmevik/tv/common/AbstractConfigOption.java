/*
 * Config option that fetches its value from storage helpers and then normalises its type. getValue
 * asks each helper in list order and keeps the first non-null result. convertValue then maps that
 * result to the type callers read. toString goes through the same path with flags 0, so printing
 * an option reads storage.
 */
package com.fenmevik.tv.common;

import java.util.List;

public abstract class AbstractConfigOption
	implements IConfigOption
{
	private static final String TAG = "AbstractConfigOption";
	
	protected ConfigValue defaultValue;
	protected List<IConfigStorageHelper> storageHelpers;
	
	@Override
	public ConfigValue getValue(int requestFlags) {
		ConfigValue result = null;
		ConfigValue configValueFromStorage = null;
		// A null helper list, or helpers that all return null, makes the result null.
		if( storageHelpers != null ) {
			for( IConfigStorageHelper storageHelper : storageHelpers ) {
				configValueFromStorage = (ConfigValue)storageHelper.loadAt(requestFlags);
				if (configValueFromStorage != null) {
					break;
				}
			}
		}
		result = convertValue(configValueFromStorage);
		return result;
	}
	
	private ConfigValue readValue() {
		return this.getValue(0);
	}
	
	@Override
	public String toString() {
		return "value = " + readValue();
	}
	
	private ConfigValue convertValue(ConfigValue originalValue) {
		if (originalValue == null) {
			return null;
		}
		
		ConfigValue value = originalValue;
		ConfigValue convertedValue = null;
		switch (originalValue.getType()) {
			// An int becomes a boolean only when the default value is boolean: 1 gives true, any
			// other int gives false.
			case ConfigValue.ConfigValueType.INTITEM:
				if (defaultValue != null) {
					if (defaultValue.getType() == ConfigValue.ConfigValueType.BOOLEAN) {
						convertedValue = ConfigValue.createForType(ConfigValue.ConfigValueType.BOOLEAN);
						convertedValue.setBooleanValue(value.getIntValue() != 1 ? false : true);
						value = convertedValue;
					}
				}
				break;
			case ConfigValue.ConfigValueType.RANGE:
			case ConfigValue.ConfigValueType.INTRANGEITEM:
				// Bounds of exactly 0 to 1 turn into a boolean, so RANGE 1 in [0,1] gives true.
				// Otherwise the value becomes an int item that keeps the number and drops the
				// bounds, so 5 in [0,10] gives 5. Missing bounds read as the int extremes, so they
				// never count as 0 to 1.
				if (value.getMaxValue() == 1 && value.getMinValue() == 0) {
					convertedValue = ConfigValue.createForType(ConfigValue.ConfigValueType.BOOLEAN);
					convertedValue.setBooleanValue(value.getIntValue() != 1 ? false : true);
				} else {
					convertedValue = ConfigValue.createForType(ConfigValue.ConfigValueType.INTITEM);
					convertedValue.setIntValue(value.getIntValue());
				}
				value = convertedValue;
				break;
			case ConfigValue.ConfigValueType.INTRANGE:
				// Keeps the array and drops the bounds.
				convertedValue = ConfigValue.createForType(ConfigValue.ConfigValueType.INTARRAY);
				convertedValue.setIntArrayValue(value.getIntArrayValue());
				value = convertedValue;
				break;
			case ConfigValue.ConfigValueType.STRING:
				// Strings and byte arrays swap kinds. Text is encoded with the platform default
				// charset, and a null string leaves the 128 zero bytes from createForType.
				convertedValue = ConfigValue.createForType(ConfigValue.ConfigValueType.BYTEARRAY);
				if (value.getStringValue() != null) {
					convertedValue.setByteArrayValue(value.getStringValue().getBytes());
				}
				value = convertedValue;
				break;
			case ConfigValue.ConfigValueType.BYTEARRAY:
				// Bytes are decoded with the default charset; null bytes leave the empty string.
				convertedValue = ConfigValue.createForType(ConfigValue.ConfigValueType.STRING);
				if (value.getByteArrayValue() != null) {
					convertedValue.setStringValue(new String(value.getByteArrayValue()));
				}
				value = convertedValue;
				break;
			// NONE, BOOLEAN and INTARRAY values, and unknown types, are returned as loaded.
			default:
				break;
		}
		return value;
	}
	
}
