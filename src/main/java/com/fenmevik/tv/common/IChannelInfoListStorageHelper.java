package com.fenmevik.tv.common;

public interface IChannelInfoListStorageHelper<T extends AbstractChannelInfo> {
}
