package com.fenmevik.tv.service.handlers;

import com.fenmevik.tv.common.ConfigValue;

/**
 * The Java side of the TV's native library: the calls that the EEPROM config storage and the EPG make.
 */
public final class TvNative {
    private TvNative() {
    }

    public static native int factory_readDatafromEEprom_native(int offset, int length, int valueType, ConfigValue value);

    public static native int dtv_getDtvCurrentTime_native(Long dtvTime);
}
