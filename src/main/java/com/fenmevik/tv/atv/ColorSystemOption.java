package com.fenmevik.tv.atv;

import com.fenmevik.tv.common.TvXmlSetValue;

/**<p>
 * Wrapper for all color system options
 * that can be set for an atv channel.
 * </p>
 */
public class ColorSystemOption extends TvXmlSetValue {

    /**
     * Integer.MIN_VALUE comes first, the same value AtvScanParameters uses for an unset color
     * system.
     */
    public static int[] colorSystemValues = new int[] {
        Integer.MIN_VALUE
        ,2
        ,4
        ,1
    };
    
}
