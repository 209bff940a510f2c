/*
 * Option whose value comes from one of several child options, picked by the int that the base
 * option returns.
 */
package com.fenmevik.tv.common;

import java.util.Hashtable;

public class CompositeConfigOption
	extends AbstractConfigOption
{
	private static final String TAG = "CompositeConfigOption";
	
	protected Hashtable<Integer,IConfigOption> optionsByKey;
	
	IConfigOption baseOption;
	int selectedKey;
	
	/**
	 * Reading also stores the picked key in selectedKey. Example: if the base gives 2, the result
	 * is optionsByKey.get(2) read with the same flags. A missing key or a null base value gives
	 * null, and an empty map gives null without asking the base.
	 */
	@Override
	public ConfigValue getValue(int requestFlags) {
		ConfigValue result = null;
		if(optionsByKey != null && !optionsByKey.isEmpty()) {
			ConfigValue value = baseOption.getValue(requestFlags);
			if(value != null) {
				setSelectedKey(value.getIntValue());
				IConfigOption selectedOption = optionsByKey.get(selectedKey);
				if ( selectedOption != null ) {
					result = selectedOption.getValue(requestFlags);
				}
			}
		}
		return result;
	}
	
	public void setSelectedKey(int value) {
		selectedKey = value;
	}
}
