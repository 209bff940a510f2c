/*
 * Base channel list storage helper holding a count and a closed flag fixed at false.
 */
package com.fenmevik.tv.common;

abstract public class AbstractChannelInfoListStorageHelper implements IChannelInfoListStorageHelper {
	private static final String TAG = "AbstractChannelInfoListStorageHelper";
	
	protected int count;
	private final boolean closed;
	
	public AbstractChannelInfoListStorageHelper() {
		closed = false;
	}
}
