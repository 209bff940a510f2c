/*
 * Notified with a message string when the signed-in account changes.
 */
package com.zalmevik.hitvgame.sdk.callback;

/**
 * 账号变更监听
 */
public interface GameAccountChangeLisenner {
    public void onAccountChange(String message);
}
