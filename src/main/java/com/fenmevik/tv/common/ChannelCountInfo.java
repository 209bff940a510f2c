/*
 * Holds a channel count, -1 until set, and an array of counts, null by default.
 */
package com.fenmevik.tv.common;

public class ChannelCountInfo {
	protected int count = -1;
	protected int[] channelCounts = null;
	
	public int getCount() {
		return count;
	}
	
	public int[] getChannelCounts() {
		return channelCounts;
	}
	
}
