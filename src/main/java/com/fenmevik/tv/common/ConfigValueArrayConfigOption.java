/*
 * Config option backed by several lists of storage helpers. For each list it loads only from the
 * first helper and collects the non-null results. It logs when fewer results than lists come back.
 * The caller gets the value loaded last, not the collection.
 */
package com.fenmevik.tv.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ConfigValueArrayConfigOption
	extends AbstractConfigOption
{
	private static final String TAG = "ConfigValueArrayConfigOption";

	private List<List<IConfigStorageHelper>> storageHelperLists;
	
	@Override
	public ConfigValue getValue(int requestFlags) {
		ConfigValue value = null;
		if(storageHelperLists != null) {
			List<Object> values = new ArrayList<Object>();
			int optionArraysCount = storageHelperLists.size();
			List<IConfigStorageHelper> storageHelpers;
			for( int ctr=0; ctr < optionArraysCount; ctr++ ) {
				storageHelpers = storageHelperLists.get(ctr);
				if( storageHelpers != null ) {
					// only the first storage helper of each list is read
					for( IConfigStorageHelper storageHelper : storageHelpers ) {
						// load takes no flags, so requestFlags never reaches these helpers.
						value = (ConfigValue)storageHelper.load();
						break;
					}
				}
				if(value != null) {
					values.add(value);
				} else {
					Log.e(TAG, "value from storage is null!");
				}
			}
			// Only logs; the value is returned either way.
			if(values.size() != optionArraysCount) {
				Log.e(TAG, "size of values and size of list of storage helpers are different!");
			}
		}
		return value;
	}
}
