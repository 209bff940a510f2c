package com.yunos.tv.apppaysdk.ut;

import com.yunos.tv.apppaysdk.config.AppConfig;
import com.yunos.tv.apppaysdk.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备公共参数,随订单与埋点上报
 */
public class UtParams {

    public static Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", DeviceInfo.getUuid());
        params.put("utdid", AppConfig.context == null ? "" : DeviceInfo.getUtdid(AppConfig.context));
        params.put("mac", DeviceInfo.getMacAddress("eth0"));
        params.put("device_model", DeviceInfo.getDeviceModel());
        return params;
    }
}
