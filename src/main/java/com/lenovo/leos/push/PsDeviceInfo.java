/*
 * Collects identification strings for the device, OS and app from telephony and Wi-Fi services,
 * Build fields, package info, display metrics and a system config file. Device identity follows
 * one order: IMEI first, then the hardware serial when the manufacturer name contains a fixed
 * vendor string and the serial is usable, then the Wi-Fi MAC. If Wi-Fi reports no MAC, the
 * Ethernet address from PsUserServerToolkitL.inter is used. getDeviceidType and getDeviceId apply
 * the same checks, so the type label matches the id returned. Lookups that fail mostly give null
 * or a literal "unknown" or "unkown".
 */
package com.lenovo.leos.push;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/*
 * This class defines several get method for device parameters.
 */
public class PsDeviceInfo {
    /**
     * Any exception, such as a SecurityException when the phone-state permission is missing, turns
     * into null, which sends the caller down the serial and MAC path.
     */
    private static String getImeiAddr(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//权限READ_PHONE_STATE
            String result = telephonyManager.getDeviceId();
            if (result != null) {
                result = result.toUpperCase(Locale.getDefault());
            }
            return result;
        } catch (Exception except) {
            return null;
        }
    }
    
    private static String getSnAddr(Context context) {
        try {
            // Build.SERIAL exists only from API level 9, so lower levels report no serial.
            if (Build.VERSION.SDK_INT <= 8) return null;
            return Build.SERIAL;
        } catch (Exception except) {
            return null;
        }
    }
    
    /**
     * Colons are stripped, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". Null is returned when
     * neither Wi-Fi nor the registered interface supplies an address.
     */
    private static String getMacAddr(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiManager.getConnectionInfo();

        String result = wifiInf.getMacAddress();        
        if (result == null) {
            if (PsUserServerToolkitL.inter != null) {
                result = PsUserServerToolkitL.inter.getEthernetMacAddress();
            }
        }
        
        if (result != null) {
            result = result.replace(":", "");
        }
        
        return result;
    }
    
    /**
     * The checks must stay in step with getDeviceId. A serial equal to "unknown" in any case
     * counts as absent.
     */
    public static String getDeviceidType(Context ctx) {
        if (getImeiAddr(ctx) != null) return "imei";
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
        if (manufacturer != null && manufacturer.indexOf("lenovo") >= 0) {
            String sn = getSnAddr(ctx);
            if (sn != null && !sn.equalsIgnoreCase("unknown")) return "sn";
        }
        return "mac";
    }
    
    /**
     * Example: a device with no IMEI, a matching manufacturer and serial "ABC123" returns
     * "ABC123", while getDeviceidType returns "sn".
     */
    public static String getDeviceId(Context ctx)
    {
        String id = getImeiAddr(ctx);
        if (id != null) return id;
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
        if (manufacturer != null && manufacturer.indexOf("lenovo") >= 0) {
            String sn = getSnAddr(ctx);
            if (sn != null && !sn.equalsIgnoreCase("unknown")) return sn;
        }
        return getMacAddr(ctx);
    }

    public static String getSubscriberId(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // String concatenation turns a null subscriber id into the text "null" rather than
        // returning null.
        return "" + tm.getSubscriberId();
    }

    public static String getSimOperator(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return "" + tm.getSimOperator();
    }

    public static String getDeviceVendor(Context ctx) {
        return Build.MANUFACTURER;
    }
    
    public static String getDeviceCategory(Context ctx) {
        return "unknown";
    }
    
    public static String getDeviceFamily(Context ctx) {
        return "unknown";
    }

    public static String getDeviceBrand(Context ctx) {
        return Build.BRAND;
    }
    
    public static String getDeviceModel(Context ctx) {
        return Build.MODEL;
    }
    
    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(),Settings.Secure.ANDROID_ID); 
    }
    
    public static String getOsVersion(Context ctx) {
        return Build.VERSION.RELEASE;
    }
    
    public static String getOsSdkVersion(Context ctx) {
        return Build.VERSION.SDK;
    }
    
    public static String getOsApiLevel(Context ctx) {
        return Build.VERSION.RELEASE;
    }
    
    public static String getOsName(Context ctx) {
        return "Android";
    }
    
    public static String getFirmwareVersion(Context ctx) {
        // The fields are joined with underscores as MODEL_FINGERPRINT_RADIO.
        String firmware = Build.MODEL+"_";
        firmware +=Build.FINGERPRINT+"_";
        firmware+=Build.RADIO;
        return firmware;
    }

    
    public static String getLeosApiLevel(Context ctx) {
        return Build.DISPLAY;
    }
    
    /**
     * Uses the same format as PsCaptServerToolkit's source tag, but the fallback is spelled
     * "unknown".
     */
    public static String getSource(Context ctx) {
        String name = ctx.getPackageName();
        String version = "unknown";
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(name, 0);
            version = pi.versionName;
        } catch (Exception except) {
            
        }
        
        return "android:" + name + "-" + version;
    }
    
    public static String getLanguage(Context ctx) {
        Locale locale = ctx.getResources().getConfiguration().locale;
        return locale.toString().replace('_', '-');
    }
    
    public static String getAppstoreVersion(Context ctx) {
        String version = "unknown";
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo("com.lenovo.leos.appstore", 0);
            version = pi.versionName;
        } catch (Exception except) {
            
        }
        return version;
    }
    
    /**
     * Scans /etc/version.conf, and the last line containing "operating" wins. That line is cut
     * after its first comma, then after its first colon, and three characters are kept. For
     * example, "operating,os:4.0.3" gives "4.0". A missing file or no matching line gives
     * "unkown".
     */
    public static String getLeosVersion(Context ctx) {
        String version = null;
        try{
            BufferedReader in =new BufferedReader(new FileReader("/etc/version.conf"),1024); 
            try{ 
                String str;
                while ((str = in.readLine()) != null) {
                    int index = str.indexOf("operating");
                    if(index != -1){
                        version = str.substring(str.indexOf(',')+1, str.length()); 
                    }
                } 
            }finally{ 
                in.close(); 
            } 
        }catch(IOException e){ 
        } 
        if (version == null) return "unkown";
        return version.split(":")[1].substring(0,3);
    }
    
    
    /**
     * The context must be an Activity. Any other context throws a ClassCastException, which is
     * caught and returns "unkown". On success the result is width*height in pixels, e.g.
     * "720*1280".
     */
    public static String getResolution(Context ctx) {
        try {
            DisplayMetrics dm = new DisplayMetrics();  
            ((Activity)ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels + "*" + dm.heightPixels;
        } catch (Exception except) {
            return "unkown";
        }
        
    }
}
