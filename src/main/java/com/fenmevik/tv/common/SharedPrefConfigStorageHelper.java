/*
 * Reads one typed configuration value from a string-keyed cache and turns it into a ConfigValue.
 * Both load and loadAt end in readValue, which rejects a missing key and then calls parseValue.
 * parseValue builds the lookup key and decodes the stored entry according to valueType. Ints and
 * booleans are read directly, while byte arrays, ranges and int lists are stored as text and
 * parsed here. An absent entry, an unknown type or a number that fails to parse yields null.
 */
package com.fenmevik.tv.common;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class SharedPrefConfigStorageHelper extends AbstractConfigStorageHelper {
    private static final String logTag = "SharedPrefConfigStorageHelper";

    /**
     * Base preference name; while it is null, every read logs an error and returns null.
     */
    private String key;
    /**
     * When true, the stored key is the base key plus "_" and the index passed to loadAt or
     * readValue, so index 0 cannot be read.
     */
    private boolean scoped;
    /**
     * Selects the decoding branch in parseValue; a value matching no ConfigValueType case yields
     * null.
     */
    private int valueType;
    /**
     * Dereferenced on every read once key is set, so it must be assigned before load or loadAt is
     * called.
     */
    private SharedPrefCache cache;

	@Override
	public Object load() {
		return getValue();
	}

	/**
	 * Passes the index through unchanged; it only matters for scoped keys, where it picks the
	 * suffixed entry.
	 */
	@Override
	public Object loadAt(int i) {
        int index = i;
		return (readValue(index));
	}
    
    /**
     * Get the config value from shared preferences.
     * 
     * @return the stored value, or null if there is none.
     */
    public ConfigValue getValue() {
        return (readValue(0));
    }

    /**
     * The parameter is the scope index, not a stored value. The key check comes first, so
     * parseValue never builds a lookup key from a null key.
     */
    public ConfigValue readValue(int value) {
        if (key == null) {
            Log.e(logTag, "load(): No Key assigned to preference.");
            return null;
        }
        return(parseValue(value));
    }
    
    private ConfigValue parseValue(int value) {
        ConfigValue returnVal = null;
        String localKey = key;
        if (scoped) {
            // Scoped entries exist only per index, so index 0 has no entry and is rejected.
            if (value == 0){
                Log.e(logTag, "Attempt to read input scoped preference " + localKey + " without input");
                return (null);
            }
            
            // For example, key "volume" with index 3 looks up "volume_3".
            localKey = localKey + "_" + Integer.toString(value);
        }
        
        // A missing entry skips every branch and returns null, so callers cannot tell it apart
        // from a parse failure.
        if (cache.containsKey(localKey)) {
            switch (valueType) {
            case ConfigValue.ConfigValueType.INTITEM:
                returnVal = new ConfigValue(cache.getInt(localKey, 0));
                break;
            case ConfigValue.ConfigValueType.BOOLEAN:
                returnVal = new ConfigValue(cache.getBoolean(localKey, false));
                break;
            case ConfigValue.ConfigValueType.BYTEARRAY:
                // bytes are stored as Base64 text
                String val3 = String.valueOf(cache.getString(localKey,  null));
                if (null != val3) {
                    try {
                    	// The text is turned back into bytes as UTF-8, then Base64-decoded with
                    	// the default flags.
                    	returnVal = new ConfigValue(Base64.decode(val3.getBytes("UTF-8"), Base64.DEFAULT));
                    } catch (UnsupportedEncodingException ex) {
                        Log.e(logTag, "getConfigValue() failed to decode bytes: " + val3, ex);
                    }
                }
                break;
            case ConfigValue.ConfigValueType.STRING:
                String val2 = String.valueOf(cache.getString(localKey, null));
                returnVal = new ConfigValue(val2);
                break;
            case ConfigValue.ConfigValueType.RANGE:
                // this is a string formatted as <value>;<low>,<high>
                
                String val5 = String.valueOf(cache.getString(localKey, null));
                // For example, "5;0,10" splits into "5" and "0,10", giving value 5 with low 0 and
                // high 10. Text that does not split into exactly two parts leaves the result null.
                String[] scalarSet = val5.split(";");

                if (2 == scalarSet.length) {
		            String valString = scalarSet[0];
		            String rangeString = scalarSet[1];
                    if (valString != null && rangeString != null) {
                        try {
                            String[] rangeSet = rangeString.split(",");
                            int[] rangeValues = new int[rangeSet.length];
                            for (int x = 0; x < rangeSet.length; x++) {
                                rangeValues[x] = Integer.parseInt(rangeSet[x]);
                            }
                            // A range with other than two bounds, such as "5;0", is ignored and
                            // null is returned.
                            if (2 == rangeValues.length) {
                                returnVal = new ConfigValue(Integer.parseInt(valString), rangeValues[0], rangeValues[1]);
                            }
                        } catch (NumberFormatException ex) {
                            Log.e(logTag, "getConfigValue() failed to parse ints for value: " + valString + " range: " + rangeString, ex);
                        }
                    }
                }
                break;
            case ConfigValue.ConfigValueType.INTARRAY:
                // this is a string formatted as <v1>:<v2>:...
                
            	String val4 = String.valueOf(cache.getString(localKey, null));
                // Empty text is skipped, giving null. For example, "1:2:3" becomes {1, 2, 3}, and
                // a single non-numeric part discards the whole array.
                if (null != val4 && val4.length() > 0) {
                    try {
                        String[] intstrings = val4.split(":");
                        int[] intarray = new int[intstrings.length];
                        for (int r = 0; r < intstrings.length; r++) {
                            intarray[r] = Integer.parseInt(intstrings[r]);
                        }
                        returnVal = new ConfigValue(intarray);
                        
                    } catch (NumberFormatException ex) {
                        Log.e(logTag, "getConfigValue() failed to parse ints: " + val4, ex);
                    }
                }
                
                break;                
            case ConfigValue.ConfigValueType.INTRANGEITEM:
                // this is a string formatted as <v1>:<v2>:...@<option>
                
                String val6 = String.valueOf(cache.getString(localKey, null));
                // For example, "1:2:3@2" gives the list {1, 2, 3} and option 2; text that does not
                // split into exactly two parts at '@' gives null.
                String[] enumSet = val6.split("@");

                if (2 == enumSet.length) {
		            String eString = enumSet[0];
		            String eval = enumSet[1];
                    if (eString != null && eval != null) {
                        try {
                        	String[] parseddigits = eString.split(":");
                        	
                            int[] eSet = new int[parseddigits.length];
                            
                            for (int e = 0; e < parseddigits.length; e++) {
                                eSet[e] = Integer.parseInt(parseddigits[e]);
                            }
                            returnVal = new ConfigValue(eSet, Integer.parseInt(eval));
                        } catch (NumberFormatException ex) {
                            Log.e(logTag, "getConfigValue() failed to parse ints for enum: " + eString + " option: " + eval, ex);
                        }
                    }
                }
                
                break;
            case ConfigValue.ConfigValueType.INTRANGE:
                // this is a string formatted as <v1>:<v2>:...;<low>,<high>
                
                String val7 = String.valueOf(cache.getString(localKey, null));
                // For example, "1:2;0,10" gives values {1, 2} with low 0 and high 10. As with
                // RANGE, both the ';' split and the ',' split must yield exactly two parts.
                String[] arrayscalarSet = val7.split(";");

                if (2 == arrayscalarSet.length) {
		            String to_e_String = arrayscalarSet[0];
		            String to_delim_String = arrayscalarSet[1];
                    if (to_e_String != null && to_delim_String != null) {
                        try {
                        	String[] to_e_numbers   = to_e_String.  split(":");
                        	String[] to_delim_number= to_delim_String.split(",");
                            
                            int[] valuearray = new int[to_e_numbers.length];
                            for (int q = 0; q < to_e_numbers.length; q++) {
                                valuearray[q] = Integer.parseInt(to_e_numbers[q]);
                            }
                            int[] rangearray = new int[to_delim_number.length];
                            for (int r = 0; r < to_delim_number.length; r++) {
                                rangearray[r] = Integer.parseInt(to_delim_number[r]);
                            }
                            
                            if (2 == rangearray.length) {
                                returnVal = new ConfigValue(valuearray, rangearray[0], rangearray[1]);
                            }
                        } catch (NumberFormatException ex) {
                            Log.e(logTag, "getConfigValue() failed to parse ints for array: " + to_e_String + " range: " + to_delim_String, ex);
                        }
                    }
                }
                
                break;
            }
        }
        // Null for a missing entry, an unknown valueType or any number that fails to parse.
        return(returnVal);
    }
}
