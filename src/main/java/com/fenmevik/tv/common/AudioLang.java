/*
 * Static two-way lookup between numeric language ids and three-letter codes, filled once when the
 * class loads.
 */
package com.fenmevik.tv.common;

import java.util.HashMap;

public class AudioLang {
	private static HashMap<Integer, String> idToCode = new HashMap<Integer, String>();
	private static HashMap<String, Integer> codeToId = new HashMap<String, Integer>();
	
	static {
		idToCode.put(0, "NON");
		idToCode.put(156, "zho");
		idToCode.put(1000, "chs");
		idToCode.put(158, "chi");
		idToCode.put(840, "eng");
		// "N/A" has no entry in idToCode, so -1 maps only from code to id.
		codeToId.put("N/A", -1);
		codeToId.put("NON", 0);
		codeToId.put("zho", 156);
		codeToId.put("chs", 1000);
		codeToId.put("chi", 158);
		codeToId.put("eng", 840);
	}
}
