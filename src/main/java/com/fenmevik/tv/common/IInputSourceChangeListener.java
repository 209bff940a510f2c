package com.fenmevik.tv.common;

public interface IInputSourceChangeListener {
    void onSourceChanged(int deviceId);

    void onSourceIndexChanged(int deviceId, int reason);

    void onSourceFlagChanged(int deviceId, boolean isConnected);
}
