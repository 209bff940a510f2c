package com.fenmevik.tv.atv;

import com.fenmevik.tv.common.TvXmlSetValue;

/**<p>
 * Wrapper for all audio/tv system options
 * that can be set for an atv channel.
 * </p>
 */
public class TvAudioSystemOption extends TvXmlSetValue {
    /**
     * 0X80000000 is Integer.MIN_VALUE, the unset value AtvScanParameters uses. Both arrays hold
     * ten entries.
     */
    public static int[] audioSystemValues = new int[] {
        0X80000000
        ,0X102,0X102
        ,0X400
        ,0X1010
        ,0X1010
        ,0X1010
        ,0X1010
        ,0X10000
        ,0X30000
    };
    public static int[] audioSystemMasks = new int[] {
        0X80000000
        ,0X82
        ,0X8
        ,0X82
        ,0X82
        ,0X8
        ,0X10
        ,0X20
        ,0X100
        ,0X100
    };
}
