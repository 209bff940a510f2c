package com.fenmevik.tv.common;

public interface IInputSourcePIPChangeListener {
    void onPipSourceChanged(int source);
}
