package com.fenmevik.tv.common;

public interface IChannelInfo {
}
