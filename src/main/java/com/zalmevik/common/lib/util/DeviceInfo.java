package com.zalmevik.common.lib.util;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;

/**
 * 设备信息：有线/无线网卡的MAC与设备ID
 */
public class DeviceInfo {
	private final String deviceId;
	private final String mac;

	private DeviceInfo(String deviceId, String mac) {
		this.deviceId = deviceId;
		this.mac = mac;
	}

	public static DeviceInfo getDeviceInfo(Context context) {
		return new DeviceInfo(getDeviceId(context), getMac(context));
	}

	public String getDeviceId() {
		return deviceId;
	}

	public static String getMac(Context context) {
		for (String name : new String[] {"eth0", "wlan0"}) {
			try {
				NetworkInterface ni = NetworkInterface.getByName(name);
				byte[] addr = ni == null ? null : ni.getHardwareAddress();
				if (addr != null && addr.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (byte b : addr) {
						sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
					}
					return sb.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/** 设备ID：ANDROID_ID，取不到时用MAC */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (StringUtil.isEmpty(id)) {
			id = getMac(context).replace(":", "");
		}
		return id;
	}
}
