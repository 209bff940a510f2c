/*
 * Gathers device identifiers for the payment SDK: a cloud UUID with a fixed fallback, a UTDID, a
 * MAC address as upper-case hex, and a device model. System properties are read by reflection on
 * android.os.SystemProperties. The reflective and network lookups catch their failures and return
 * null, a default or the text "null" instead of throwing.
 */
package com.yunos.tv.apppaysdk.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ta.utdid2.device.UTDevice;
import com.yunos.tvtaobao.uuid.CloudUUID;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;

public class DeviceInfo {
    public static String getUuid() {
        String uuid;
        try {
            // Catches Throwable, so errors from the UUID library as well as exceptions fall
            // through to the fallback below.
            uuid = CloudUUID.getCloudUUID();
        } catch (Throwable e) {
            Logger.error("app_pay_sdk", "getUUID error, e:" + e.getMessage());
            uuid = "";
            e.printStackTrace();
        }
        // A null or empty result is handled the same way as a thrown failure, so callers always
        // get a non-empty value.
        if (TextUtils.isEmpty(uuid)) {
            Logger.error("app_pay_sdk", "getUUID error, use default");
            uuid = "32CF0BD8B69435E2FAADECD2CCD0D3FC";
        }
        Logger.debug("app_pay_sdk", "getUUID uuid=" + uuid);
        return uuid;
    }

    public static String getUtdid(Context context) {
        return UTDevice.getUtdid(context);
    }

    public static String getMacAddress(String macName){
        // On failure this returns the four-character text "null", not a Java null. That happens
        // when the interface is missing, has no hardware address, or the lookup throws, so callers
        // must compare against that string.
        String macSerial = "null";
        NetworkInterface NIC = null;
        try {
            NIC = NetworkInterface.getByName(macName);
            if(NIC == null){
                Logger.debug("app_pay_sdk","getMacAddress: NIC == null");
                return "null";
            }
            byte[] b = NIC.getHardwareAddress();
            if(b == null){
                Logger.debug("app_pay_sdk","getMacAddress: b == null");
                return "null";
            }
            StringBuffer stringBuffer = new StringBuffer();
            String tmp;
            for(int i = 0; i< b.length; i++){
                // Masking with 0xff turns the signed byte into 0–255, so -1 prints as "ff" rather
                // than "ffffffff". Single digits are zero-padded, for example 0x0a becomes "0a",
                // giving two characters per byte with no separators, as in "001A2B3C4D5E".
                tmp = Integer.toHexString(b[i]&0xff);
                if(tmp.length() == 1){
                    tmp = "0"+tmp;
                }
                stringBuffer.append(tmp);
            }
            macSerial = stringBuffer.toString().toUpperCase();
        }catch (Exception ex){
            Logger.error("app_pay_sdk","getMacAddress: error:"+ex.toString());
        }
        Logger.debug("app_pay_sdk","getMacAddress Mac Address : " + macSerial);
        return macSerial;
    }

    public static String getDeviceModel() {
        // The property is used only when the model equals VIDAA_TV, ignoring case, giving for
        // example "VIDAA_TV_prefix_" plus the property value; if the read fails, the suffix is the
        // text "null".
        String productDevice = readSystemProperty("ro.product.device");
        String model = Build.MODEL;
        if("VIDAA_TV".equalsIgnoreCase(model)){
            model = model + "_prefix_" + productDevice;
        }
        return model;
    }

    /**
     * Calls the one-argument SystemProperties.get reflectively; every failure is printed and the
     * method returns null.
     */
    private static String readSystemProperty(String propName) {
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method method_gget;
            method_gget = systemProperties.getMethod("get", new Class[]{String.class});
            return (String)method_gget.invoke(null, new Object[] { propName });
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
                e.printStackTrace();
        } catch (IllegalAccessException e) {
                e.printStackTrace();
        } catch (IllegalArgumentException e) {
                e.printStackTrace();
        } catch (InvocationTargetException e) {
                e.printStackTrace();
        } catch (ClassNotFoundException e) {
                e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSystemPropertyOrDefault(String key, String defaultValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // Uses the two-argument get overload, which applies the default itself; if reflection
            // fails, the same default is returned from the catch.
            Method method = systemProperties.getMethod("get", new Class[] { String.class, String.class });
            return (String)method.invoke(null, new Object[] { key, defaultValue });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("app_pay_sdk","getSystemProperty fail for key("+key+")");
            return defaultValue;
        }
    }

}
