/*
 * Two callbacks that report a manager connecting or disconnecting.
 */
package com.fenmevik.tv;

public interface IManagerStateListener {
    
    void onManagerConnected();
    
    void onManagerDisconnected();
}
