package com.fenmevik.tv.common;

public interface ICaptureScreenShotStatusListener {
    void onScreenShotStatus(int status);
}
