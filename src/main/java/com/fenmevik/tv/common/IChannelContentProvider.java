package com.fenmevik.tv.common;

public interface IChannelContentProvider<T extends AbstractChannelInfo, S extends ScanParametersBase> {
}
