package com.fenmevik.tv.common;

public class NativeChannelInfoListStorageHelper extends AbstractChannelInfoListStorageHelper {
	private final int capacity;

	public NativeChannelInfoListStorageHelper(int capacity) {
		this.capacity = capacity;
	}
}
