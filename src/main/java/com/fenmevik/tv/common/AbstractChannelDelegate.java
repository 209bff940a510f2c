/*
 * Base for channel delegates over one channel info subtype. The ready flag and status code are
 * static, so every delegate shares them through the static getters. Each instance holds source and
 * channel names and URLs, storage helpers, a lock object and a cursor whose index and current
 * channel the constructor sets to -1.
 */
package com.fenmevik.tv.common;

import android.content.Context;

import java.util.List;

abstract public class AbstractChannelDelegate<T extends AbstractChannelInfo> {
	private static final String TAG = "AbstractChannelDelegate";
	
	private static boolean ready;
	/**
	 * Starts at -1 and stays there until something assigns it.
	 */
	private static int status = -1;

	public static final ChannelFilter DEFAULT_FILTER = new ChannelFilter(0);
	
	private static int lastStatus = -1;
	
	protected String sourceName;
	protected String channelName;
	protected String sourceUrl;
	protected String channelUrl;
	
	protected List<IChannelInfoListStorageHelper> storageHelpers;
	
	protected final boolean readOnly;
	
	protected Context context;
	private Object lock;
	
	int index;
	private int currentChannel;
	private boolean closed;
	
	public AbstractChannelDelegate() {
		readOnly = false;
		context = null;
		lock = new Object();
		index = -1;
		currentChannel = -1;
		closed = false;
	}

	public static boolean isReady() {
		return ready;
	}

	public static int getStatus() {
		return status;
	}
}
