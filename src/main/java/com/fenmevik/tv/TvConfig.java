package com.fenmevik.tv;

import com.fenmevik.tv.common.AbstractConfigGroup;

/**
 * The <code>TvConfig</code> class is an extended configuration values class that is designed
 * specifically for usage in TV environments. The class provides a set of configuration values and
 * related utility functionality that can be used across the entire TV application.
 */
public final class TvConfig extends AbstractConfigGroup implements ITvConfig{


    public TvConfig() {
        super();
        // initialize() runs after the base constructor, so the group's values exist before first
        // use.
        initialize();
    }
    
}
