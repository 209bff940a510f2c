package com.fenmevik.tv;

import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.ISearchRemoteService;

/**
 * The CloudSearchManager holds the connection to the remote search service.
 */
public final class CloudSearchManager extends BaseManager {
	final static String TAG = CloudSearchManager.class.getSimpleName();
	static boolean debug = false;

	ISearchRemoteService remoteService;

	/**
	 * The service counts as bound only once remoteService has been set.
	 */
	@Override
	protected boolean isServiceBound() {
		return (remoteService != null);
	}
}
