package com.fenmevik.tv.common;

public interface IPipWindowStateChangeListener {
    void onPipWindowStateChanged(int source);
}
