/*
 * Picture settings group whose constructor runs initialize, which only defers to the base class
 * setup.
 */
package com.fenmevik.tv.picture;

import com.fenmevik.tv.common.AbstractConfigGroup;

public final class PictureConfig extends AbstractConfigGroup implements IPictureConfig {

    public PictureConfig() {
        initialize();
    }

    @Override
    protected void initialize() {
        super.initialize();
    }
}
