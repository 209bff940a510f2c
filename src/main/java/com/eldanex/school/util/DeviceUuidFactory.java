package com.eldanex.school.util;

import android.content.Context;

import com.obrilor.statistic.FunUtils;

/**
 * 设备唯一标识, 生成一次后保存在设备上
 */
public class DeviceUuidFactory {
    private static String uuid;

    public DeviceUuidFactory(Context context) {
        uuid = FunUtils.getSID(context);
    }

    public static String getUuid() {
        return uuid;
    }
}
