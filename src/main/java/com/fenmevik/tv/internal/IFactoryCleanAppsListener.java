package com.fenmevik.tv.internal;

/**
 * May be called on the cleaning thread or a binder thread.
 */
public interface IFactoryCleanAppsListener {
    /**
     * Called when clean up all apps is completed.
     */
    public void onCleanCompleted();
}
