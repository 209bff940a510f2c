/*
 * Exposes a public, mutable int table: Integer.MIN_VALUE, then 1, 2 and 4.
 */
package com.fenmevik.tv.dtv;

import com.fenmevik.tv.common.TvXmlSetValue;

public class BandwidthOption extends TvXmlSetValue {
    public static int[] bandwidthValues = new int[] {
            Integer.MIN_VALUE, 1,
            2, 4 };
}
