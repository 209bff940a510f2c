/*
 * Base config group that keeps options in Hashtable maps: one table per group base, plus one flat
 * table. Both stay null until initialize runs, so a subclass constructor must call it before any
 * option is stored, as AudioConfig does.
 */
package com.fenmevik.tv.common;

import java.util.Hashtable;

public abstract class AbstractConfigGroup
	implements IConfigGroup
{
	private static final String TAG = "AbstractConfigGroup";
	
	protected Hashtable<Integer,Hashtable<Integer,IConfigOption>> optionsByGroup;
	protected Hashtable<Integer,IConfigOption> options;
	
	/**
	 * Builds new tables each time, so a second call drops every option already stored.
	 */
	protected void initialize() {
		optionsByGroup = new Hashtable<Integer,Hashtable<Integer,IConfigOption>>();
		// One option table per config group base value
		optionsByGroup.put(0, new Hashtable<Integer,IConfigOption>());
		// Group bases step by 256 from 0 to 2816, giving twelve empty tables.
		optionsByGroup.put(256, new Hashtable<Integer,IConfigOption>());
		optionsByGroup.put(512, new Hashtable<Integer,IConfigOption>());
		optionsByGroup.put(768, new Hashtable<Integer,IConfigOption>());
		optionsByGroup.put(1024, new Hashtable<Integer,IConfigOption>());
		optionsByGroup.put(1280, new Hashtable<Integer,IConfigOption>());
		optionsByGroup.put(1536, new Hashtable<Integer,IConfigOption>());
		optionsByGroup.put(1792, new Hashtable<Integer,IConfigOption>());
		optionsByGroup.put(2048, new Hashtable<Integer,IConfigOption>());
		optionsByGroup.put(2304, new Hashtable<Integer,IConfigOption>());
		optionsByGroup.put(2560, new Hashtable<Integer,IConfigOption>());
		optionsByGroup.put(2816, new Hashtable<Integer,IConfigOption>());
		options = new Hashtable<Integer,IConfigOption>();
		
	}
}
