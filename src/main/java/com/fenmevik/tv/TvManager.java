package com.fenmevik.tv;

import android.content.Context;

import java.util.WeakHashMap;

/**<p>
 * The entry to access the TV services; a single instance is kept in a holder.
 * </p>
 */
public final class TvManager {

    /**
     * Holder idiom: the instance is created when SingletonHolder is first accessed.
     */
    static class SingletonHolder {
        static TvManager instance = new TvManager();
    }

    /**
     * Weak keys let a Context and its holder be collected once nothing else references the
     * Context.
     */
    private final WeakHashMap<Context, ManagerHolder> managerHolders;
    
    private TvManager() {
        managerHolders = new WeakHashMap<Context, ManagerHolder>();
    }
    
    static class ManagerHolder {
    }
}
