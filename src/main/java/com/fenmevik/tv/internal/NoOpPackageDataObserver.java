/*
 * Package data observer whose completion callback ignores both the package name and the result.
 */
package com.fenmevik.tv.internal;

import android.content.pm.IPackageDataObserver;

class NoOpPackageDataObserver extends IPackageDataObserver.Stub {
    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
    }
}
