/*
 * Gathers identity values for a TV or set-top device: MAC addresses and their MD5/SHA-1 hex
 * digests, an anonymous id, device and model names, a product type and a numeric platform id.
 * Values come from Settings tables, system properties, sysfs files and the Java network-interface
 * list. getMacMd5 and getAnonymousId build on getMacAddress, which in turn calls getPlatformId to
 * choose its source. MAC strings and the platform id are kept in static fields after the first
 * usable result, so later calls in the same process skip the lookups.
 */
package deviceinfo;

import android.app.AppGlobals;
import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import tvsystem.util.SysFileReader;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;

public class DeviceInfo {
    private static final String TAG = "mitv.os.MitvSystem_v2";

    /**
     * Sentinel meaning a cached int has not been computed yet; both cachedProductType and
     * cachedPlatformId start at it.
     */
    public static final int VALUE_UNSET = -1;

    /**
     * getProductType returns the literals 0, 1 and 2, which match TYPE_BOX, TYPE_TV and
     * TYPE_OTHER. TYPE_TV_ALT shares the value 1, so the two cannot be told apart.
     */
    public static final int TYPE_BOX = 0;
    public static final int TYPE_TV = 1;
    public static final int TYPE_TV_ALT = 1;
    public static final int TYPE_OTHER = 2;

    /**
     * Compared against ProductInfo.getMode(): any mode other than MODE_NONE makes getProductType
     * report 2, and getPlatformId picks alternate ids for modes 1 and 2.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    /**
     * Settings.System key read by getOperatorAuthStatus.
     */
    public static final String OPERATOR_AUTH_STATUS = "operator_auth_status";

    private static final String DEVICE_NAME_KEY = "dk_device_name";

    private static final String PROP_PANEL_SIZE = "ro.boot.mi.panel_size";
    private static final String PROP_PANEL_BUILDIN = "ro.boot.mi.panel_buildin";
    private static final String PROP_PANEL_VENDOR = "ro.boot.mi.panel_vendor";
    private static final String PROP_PANEL_3D_ATTRIBUTE = "ro.boot.mi.panel_3d_attribute";

    /**
     * Package-private, so other classes in the package can preset it. getProductType returns it as
     * is whenever it differs from VALUE_UNSET, but does not store into it itself.
     */
    static int cachedProductType = VALUE_UNSET;
    /**
     * Filled lazily. An empty string counts the same as null, so a lookup that found nothing is
     * retried on the next call.
     */
    private static volatile String cachedMacMd5;
    private static volatile String cachedMac;
    private static volatile String cachedEthernetMac;
    private static volatile String cachedWlanMac;

    /**
     * Only a value above zero counts as cached; zero or a negative value makes getPlatformId
     * recompute from scratch.
     */
    static int cachedPlatformId = VALUE_UNSET;


    /**
     * Returns 0 when the key has never been written.
     */
    public static int getOperatorAuthStatus(Context context) {
        return Settings.System.getInt(context.getContentResolver(), OPERATOR_AUTH_STATUS, 0);
    }

    /**
     * Only a non-empty digest is cached. When no MAC is available, hashMd5 yields "", nothing is
     * stored, and the next call tries again. A readable MAC gives 32 lowercase hex characters.
     */
    public static String getMacMd5() {
        String md5 = cachedMacMd5;
        if (md5 == null || md5.length() == 0) {
            md5 = DeviceInfo.hashMd5(DeviceInfo.getMacAddress());
            if (md5 != null && md5.length() > 0) {
                cachedMacMd5 = md5;
            }
        }
        return md5;
    }

    /**
     * The id is the SHA-1 of MAC, android_id and suffix joined in that order, so the same device
     * gives a different 40-character id for each suffix. It is not cached. A null android_id is
     * concatenated as the text "null". When the MAC is missing, "" is returned without hashing.
     */
    public static String getAnonymousId(Context context, String suffix) {
        String macAddr = DeviceInfo.getMacAddress();
        if (macAddr == null || macAddr.length() <= 0) {
            return "";
        }
        String anid = Settings.Secure.getString(context.getContentResolver(), "android_id");
        anid = DeviceInfo.hashSha1(macAddr + anid + suffix);
        Log.d("mitv.os.MitvSystem_v2", "getSHA1 anonymousId " + anid);
        return anid;
    }

    /**
     * Null and empty input both map to "" without touching MessageDigest. Otherwise the string is
     * encoded with the platform default charset.
     */
    private static String hashMd5(String inStr) {
        if (inStr == null) {
            return "";
        } else if (inStr.length() == 0) {
            return "";
        }
        return DeviceInfo.hashMd5(inStr.getBytes());
    }

    /**
     * Each byte is masked with 255 so negative bytes become 0 to 255, then left-padded to two
     * digits. For example, byte -1 gives 255 and then "ff", and byte 10 gives "a" and then "0a".
     * The output is always twice as long as the input.
     */
    private static String toHexString(byte[] array) {
        StringBuilder sb = new StringBuilder();
        for (byte b : array) {
            String hex = Integer.toHexString(b & 255);
            String str = hex;
            while (str.length() < 2) {
                str = "0" + str;
            }
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Any exception, including an unavailable algorithm, yields "", the same value callers get for
     * null input.
     */
    private static String hashMd5(byte[] arrbyte) {
        if (arrbyte == null) {
            return "";
        }
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(arrbyte);
            return DeviceInfo.toHexString(digest.digest());
        } catch (Exception ex) {
            return result;
        }
    }

    /**
     * Same contract as the MD5 helper, but produces 40 hex characters.
     */
    private static String hashSha1(String input) {
        if (input != null) {
            return input.length() == 0 ? "" : DeviceInfo.hashSha1(input.getBytes());
        } else {
            return "";
        }
    }

    private static String hashSha1(byte[] arrbyte) {
        if (arrbyte == null) {
            return "";
        }
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.reset();
            digest.update(arrbyte);
            return DeviceInfo.toHexString(digest.digest());
        } catch (Exception ex) {
            return result;
        }
    }

    /**
     * Resolution order: the cached value, then the Settings.Global entry, then hardware sources
     * chosen by product code and platform id. A non-empty result is trimmed and lowercased before
     * it is cached.
     */
    public static String getMacAddress() {
        String result = cachedMac;
        if (result == null || result.length() == 0) {
            result = Settings.Global.getString(AppGlobals.getInitialApplication().getContentResolver(), "mi_device_mac");
            Log.d("mitv.os.MitvSystem_v2", "get mac from mi_device_mac " + result);
            if (result == null || result.length() == 0) {
                Log.d("mitv.os.MitvSystem_v2", "getDeviceMac android.os.Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
                // isEthernet ends up true when the product code is 0 or 2, or when ProductInfo
                // reports an ethernet device whose code is not 19, 29 or 32. For example, an
                // ethernet device with code 29 gets false and takes the bluetooth-first branch.
                boolean isEthernet = false;
                if (!ProductInfo.isEthernetDevice() || ProductInfo.getProductCode() == 19 || ProductInfo.getProductCode() == 29 || ProductInfo.getProductCode() == 32) {
                    if (ProductInfo.getProductCode() == 0 || ProductInfo.getProductCode() == 2) {
                        isEthernet = true;
                    }
                } else {
                    isEthernet = true;
                }
                // This can trigger the whole platform-id lookup. Here it only decides whether ids
                // 212 and 214 read wlan0.
                int platformId = DeviceInfo.getPlatformId();
                // Product code 20 takes its address from a bluetooth property, ahead of every
                // other rule.
                if (ProductInfo.getProductCode() == 20) {
                    result = SystemProperties.get("persist.service.bdroid.bdaddr");
                } else if (platformId == 212 || platformId == 214) {
                    result = SysFileReader.readFile("/sys/class/net/wlan0/address");
                } else if (isEthernet) {
                    // On API 28 and later, the boot MAC property is tried before eth0.
                    if (Build.VERSION.SDK_INT >= 28) {
                        result = SystemProperties.get("ro.boot.mac").toLowerCase();
                    }
                    // Each fallback runs only while result is still empty. The bluetooth address
                    // is the last resort on ethernet devices.
                    if (TextUtils.isEmpty(result)) {
                        result = SysFileReader.readFile("/sys/class/net/eth0/address");
                    }
                    if (TextUtils.isEmpty(result)) {
                        result = SystemProperties.get("ro.boot.btmac");
                        Log.d("mitv.os.MitvSystem_v2", "use bluetooth mac because ethernet mac is null");
                    }
                } else {
                    // Non-ethernet devices try the bluetooth address first and fall back to eth0.
                    result = SystemProperties.get("ro.boot.btmac");
                    Log.d("mitv.os.MitvSystem_v2", "use bluetooth mac");
                    if (TextUtils.isEmpty(result)) {
                        result = SysFileReader.readFile("/sys/class/net/eth0/address");
                        Log.d("mitv.os.MitvSystem_v2", "use ethernet mac because bluetooth mac is null");
                    }
                }
            }
            // If every source came back empty, the value is returned uncached, so the next call
            // repeats all the lookups and logging.
            if (result != null && result.length() > 0) {
                result = result.trim().toLowerCase();
                cachedMac = result;
            }
        }
        Log.d("mitv.os.MitvSystem_v2", "getDeviceMac return " + result);
        return result;
    }

    /**
     * A missing setting is returned as "" rather than null.
     */
    public static String getDeviceName(Context context) {
        String deviceName = Settings.System.getString(context.getContentResolver(), DEVICE_NAME_KEY);
        if (deviceName != null) {
            return deviceName;
        }
        return "";
    }

    /**
     * Replaces the "mibox" part of Build.MODEL, matched case-insensitively, with a fixed label,
     * keeping the original-case text around it. For example, MODEL "MiBOX3" lowercases to
     * "mibox3", the match is at index 0 and lastIndex is 5, so the result is the label followed by
     * "3". The exact model "mibox1s" returns a fixed string. Any exception, such as a null MODEL,
     * gives "".
     */
    @Deprecated
    public static String getModelName() {
        String oldModel;
        try {
            oldModel = Build.MODEL;
            String model = oldModel.toLowerCase();
            if (model.equals("mibox1s")) {
                return "\u661f\u8fb0\u7ec8\u7aef_Nexora";
            }
            int indexMibox = model.indexOf("mibox");
            if (indexMibox >= 0) {
                String modelPre = "";
                String modelBack;
                if (indexMibox > 0) {
                    modelPre = oldModel.substring(0, indexMibox);
                }
                int lastIndex = indexMibox + "mibox".length();
                modelBack = "";
                if (lastIndex < oldModel.length()) {
                    modelBack = oldModel.substring(lastIndex);
                }
                return modelPre + "\u661f\u8fb0\u7ec8\u7aef" + modelBack;
            }
            return oldModel;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Scans interfaces in enumeration order and formats the first one whose lowercased name
     * contains the fragment and that has a hardware address. For example, "eth" matches eth0.
     * Bytes {0x0A, 0xFF} become "0a:ff", because %02x on a Byte prints its unsigned value. Returns
     * "" when nothing matches or enumeration throws.
     */
    private static String getInterfaceMac(String interfaceName) {
        String result = "";
        try {
            Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();
            NetworkInterface intf;
            while (networks.hasMoreElements()) {
                intf = networks.nextElement();
                if (!intf.getName().toLowerCase().contains(interfaceName)) continue;
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) continue;
                StringBuilder buf = new StringBuilder();
                for (int idx = 0; idx < mac.length; ++idx) {
                    if (idx > 0) {
                        buf.append(":");
                    }
                    buf.append(String.format("%1$02x", Byte.valueOf(mac[idx])));
                }
                return buf.toString();
            }
            return result;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return result;
        }
    }

    /**
     * Product code 3 looks for a "usbnet" interface, all others for "eth". An empty result is
     * stored, but because empty counts as unset, the scan runs again on the next call.
     */
    public static String getEthernetMac() {
        String mac;
        if (cachedEthernetMac == null || cachedEthernetMac.length() == 0) {
            int productCode = ProductInfo.getProductCode();
            String str = productCode == 3 ? "usbnet" : "eth";
            mac = DeviceInfo.getInterfaceMac(str);
            cachedEthernetMac = mac;
        }
        return cachedEthernetMac;
    }

    /**
     * Any non-zero mode gives 2. Codes 0, 1, 2 and 4 give 0. Code 3 gives 1 only when
     * Build.PRODUCT contains the tested fragment, otherwise 0. Codes 5 to 8 give 1, and any other
     * code logs an error and also returns 1.
     */
    public static int getProductType() {
        int code = cachedProductType;
        if (code != VALUE_UNSET) {
            return code;
        }
        if (ProductInfo.getMode() != MODE_NONE) {
            return 2;
        }
        code = ProductInfo.getProductCode();
        if (code == 0 || code == 2 || code == 1 || code == 4) {
            return 0;
        }
        if (code == 3) {
            String product = Build.PRODUCT;
            if (product != null && product.contains("gitv")) {
                return 1;
            }
            return 0;
        }
        if (!(code == 5 || code == 7 || code == 6)) {
            if (code == 8) {
                return 1;
            }
            Log.e("mitv.os.MitvSystem_v2", "unknown product code " + code);
        }
        return 1;
    }

    /**
     * Lookup order: the positive cache, then the Settings.Global id, then on API 23 and later a
     * table keyed by product id, panel size, customer, model and boot properties. If that leaves
     * no positive id, a legacy table keyed by product id and mode follows.
     */
    public static int getPlatformId() {
        Log.d("mitv.os.MitvSystem_v2", "getPlatform");
        if (cachedPlatformId > 0) {
            Log.d("mitv.os.MitvSystem_v2", "getPlatform return " + cachedPlatformId);
            return cachedPlatformId;
        }
        // The setting is written straight into the cache, even when it is the default -1. Later
        // steps overwrite it only when a rule matches.
        cachedPlatformId = Settings.Global.getInt(AppGlobals.getInitialApplication().getContentResolver(), "mi_platform_id", -1);
        if (cachedPlatformId > 0) {
            Log.d("mitv.os.MitvSystem_v2", "getPlatform mi_platform_id " + cachedPlatformId);
            return cachedPlatformId;
        }
        int productType = ProductInfo.getProductId();
        Log.d("mitv.os.MitvSystem_v2", "product is " + productType);
        // Newer products: derived from product, panel size and boot properties
        if (Build.VERSION.SDK_INT >= 23) {
            // Panel size defaults to 0 when the property is unset, so none of the size-specific
            // branches below match.
            int panelSize = SystemProperties.getInt("ro.boot.mi.panel_size", 0);
            String customer = SystemProperties.get("ro.mitv.product.customer");
            String model = SystemProperties.get("ro.product.model");
            // Several branches assign nothing for unlisted panel sizes or models. For example,
            // product 18 with the tested customer and a 49-inch panel leaves the cache at the
            // settings value.
            if (productType == 22) {
                cachedPlatformId = 803;
            } else if (productType == 18) {
                if (customer.equalsIgnoreCase("pptv")) {
                    if (panelSize == 32) {
                        cachedPlatformId = 621;
                    } else if (panelSize == 43) {
                        cachedPlatformId = 622;
                    } else if (panelSize == 55) {
                        cachedPlatformId = 623;
                    }
                } else if (model.equalsIgnoreCase("MiTV4C")) {
                    if (panelSize == 43) {
                        cachedPlatformId = 626;
                    } else if (panelSize == 55) {
                        cachedPlatformId = 627;
                    }
                } else if (panelSize == 32) {
                    cachedPlatformId = 620;
                } else {
                    // This helper writes the cache only when the property parses as an integer.
                    DeviceInfo.readPlatformIdProperty();
                }
            } else if (productType == 21) {
                cachedPlatformId = panelSize == 32 ? 801 : 802;
            } else if (productType == 23) {
                if (model.equalsIgnoreCase("MiBOX4C")) {
                    cachedPlatformId = 212;
                } else if (model.equalsIgnoreCase("MiBOX4")) {
                    cachedPlatformId = 213;
                }
            } else if (productType == 24) {
                // Explicit boot ids take precedence over panel size. For example, an empty boot
                // id, panel 55 and ro.boot.curved "1" give 639.
                String bootPlatformId = SystemProperties.get("ro.boot.platform_id");
                if ("647".equalsIgnoreCase(bootPlatformId)) {
                    cachedPlatformId = 647;
                } else if ("650".equalsIgnoreCase(bootPlatformId)) {
                    cachedPlatformId = 650;
                } else if ("651".equalsIgnoreCase(bootPlatformId)) {
                    cachedPlatformId = 651;
                } else if ("654".equalsIgnoreCase(bootPlatformId)) {
                    cachedPlatformId = 654;
                } else if ("655".equalsIgnoreCase(bootPlatformId)) {
                    cachedPlatformId = 655;
                } else if ("656".equalsIgnoreCase(bootPlatformId)) {
                    cachedPlatformId = 656;
                } else if (panelSize == 50) {
                    cachedPlatformId = "641".equalsIgnoreCase(bootPlatformId) ? 641 : 630;
                } else if (panelSize == 49) {
                    cachedPlatformId = 631;
                } else if (panelSize == 55) {
                    cachedPlatformId = "642".equalsIgnoreCase(bootPlatformId) ? 642 : ("1".equalsIgnoreCase(SystemProperties.get("ro.boot.curved")) ? 639 : 632);
                } else if (panelSize == 32) {
                    cachedPlatformId = customer.equalsIgnoreCase("pptv") ? 643 : 634;
                } else if (panelSize == 43) {
                    // For a 43-inch panel: boot id "648" gives 648, then the customer check gives
                    // 645, then a 3840x2160 resolution gives 640, and anything else gives 635.
                    cachedPlatformId = "648".equalsIgnoreCase(bootPlatformId) ? 648 : (customer.equalsIgnoreCase("pptv") ? 645 : ("3840x2160".equalsIgnoreCase(SystemProperties.get("ro.boot.mi.panel_resolution")) ? 640 : 635));
                } else if (panelSize == 65) {
                    cachedPlatformId = 636;
                } else if (panelSize == 40) {
                    cachedPlatformId = 638;
                }
            } else if (productType == 25) {
                if (panelSize == 32) {
                    // Product 25 handles only 32-inch panels; hardware version "1" selects 644
                    // over 633.
                    cachedPlatformId = "1".equalsIgnoreCase(SystemProperties.get("ro.boot.hardware_version")) ? 644 : 633;
                }
            } else if (productType == 13) {
                if (panelSize == 75) {
                    cachedPlatformId = 637;
                } else {
                    DeviceInfo.readPlatformIdProperty();
                }
            } else if (productType == 26) {
                if (SystemProperties.get("ro.mitv.region").equalsIgnoreCase("ina")) {
                    if (panelSize == 32) {
                        cachedPlatformId = 804;
                    } else if (panelSize == 43) {
                        cachedPlatformId = 806;
                    } else if (panelSize == 55) {
                        cachedPlatformId = 810;
                    }
                } else if (panelSize == 32) {
                    cachedPlatformId = 805;
                } else if (panelSize == 43) {
                    cachedPlatformId = 807;
                } else if (panelSize == 49) {
                    cachedPlatformId = 808;
                } else if (panelSize == 55) {
                    cachedPlatformId = 809;
                }
            } else if (productType == 27) {
                cachedPlatformId = 646;
            } else if (productType == 28) {
                cachedPlatformId = 214;
            } else if (productType == 29) {
                cachedPlatformId = 653;
            } else if (productType == 30) {
                cachedPlatformId = 652;
            } else if (productType == 31) {
                cachedPlatformId = 649;
            } else if (productType == 33 || productType == 36 || productType == 37 || productType == 38) {
                // readBootPlatformId returns -1 when the property is missing or not numeric. That
                // fails the positive check below, so the legacy table runs.
                cachedPlatformId = DeviceInfo.readBootPlatformId();
            } else if (productType == 34) {
                cachedPlatformId = 726;
            } else if (productType == 35) {
                cachedPlatformId = 738;
            } else {
                DeviceInfo.readPlatformIdProperty();
            }
            // Only a positive id returns here. Otherwise the legacy mapping below still applies,
            // for example product 13 with an unmatched panel can end up as 614.
            if (cachedPlatformId > 0) {
                Log.d("mitv.os.MitvSystem_v2", "getPlatform android 6.0 " + cachedPlatformId);
                return cachedPlatformId;
            }
        }
        // Older products, or no match above: fixed mapping by product id
        if (productType == 0) {
            cachedPlatformId = 204;
        } else if (productType == 1) {
            cachedPlatformId = 601;
        } else if (productType == 4) {
            // Mode 1 selects the alternate id for products 4, 5 and 7, and modes 1 and 2 do the
            // same for product 3.
            cachedPlatformId = ProductInfo.getMode() == 1 ? 702 : 602;
        } else if (productType == 2) {
            cachedPlatformId = 205;
        } else if (productType == 3) {
            int mode = ProductInfo.getMode();
            if (mode == 1) {
                cachedPlatformId = 506;
            } else if (mode == 2) {
                cachedPlatformId = 508;
            } else {
                String product = Build.PRODUCT;
                cachedPlatformId = product != null && product.contains("gitv") ? 208 : 206;
            }
        } else if (productType == 5) {
            cachedPlatformId = ProductInfo.getMode() == 1 ? 507 : 207;
        } else if (productType == 6) {
            // The raw panel-size property is compared as the string "48". Otherwise chiptype "1"
            // gives 609, and anything else gives 603.
            cachedPlatformId = "48".equals(SystemProperties.get("ro.boot.mi.panel_size")) ? 612 : ("1".equals(SystemProperties.get("ro.boot.chiptype")) ? 609 : 603);
        } else if (productType == 7) {
            if (ProductInfo.getMode() == 1) {
                cachedPlatformId = 704;
            } else {
                String buildModel = Build.MODEL;
                cachedPlatformId = buildModel != null && buildModel.contains("48") ? 605 : 604;
            }
        } else if (productType == 8) {
            String xiaomiPanel = SystemProperties.get("ro.boot.xiaomipanel");
            if (xiaomiPanel != null && xiaomiPanel.equals("true")) {
                String panelType = SystemProperties.get("ro.panel.type");
                Log.d("mitv.os.MitvSystem_v2", "ro.panel.type " + panelType);
                // Panel types 15, 16 and any unlisted value give 606; types 17, 18 and 19 give
                // 608, 610 and 611.
                cachedPlatformId = !"15".equals(panelType) && !"16".equals(panelType) ? ("17".equals(panelType) ? 608 : ("18".equals(panelType) ? 610 : ("19".equals(panelType) ? 611 : 606))) : 606;
            } else {
                cachedPlatformId = 607;
            }
        } else if (productType == 9) {
            cachedPlatformId = 209;
        } else if (productType == 10) {
            cachedPlatformId = 210;
        } else if (productType == 11) {
            cachedPlatformId = 209;
        } else if (productType == 12) {
            cachedPlatformId = 613;
        } else if (productType == 13) {
            cachedPlatformId = 614;
        } else if (productType == 14) {
            cachedPlatformId = 615;
        }
        // When nothing matched, the settings value, typically -1, is returned. Since only positive
        // values count as cached, the next call recomputes.
        Log.d("mitv.os.MitvSystem_v2", "getPlatform " + cachedPlatformId);
        return cachedPlatformId;
    }

    /**
     * Parse failures are ignored and leave cachedPlatformId unchanged; a successful parse
     * overwrites it even if not positive.
     */
    private static void readPlatformIdProperty() {
        String platformIdSystemProperty = SystemProperties.get("ro.mitv.product.platformid");
        if (platformIdSystemProperty != null && !platformIdSystemProperty.isEmpty()) {
            try {
                cachedPlatformId = Integer.valueOf(platformIdSystemProperty);
            }
            catch (Exception ex) {
            }
        }
    }

    /**
     * Unlike readPlatformIdProperty, this returns the parsed id instead of storing it, with -1 for
     * a missing or unparsable property.
     */
    private static int readBootPlatformId() {
        String platformIdSystemProperty = SystemProperties.get("ro.boot.platform_id");
        if (platformIdSystemProperty != null && !platformIdSystemProperty.isEmpty()) {
            try {
                return Integer.valueOf(platformIdSystemProperty);
            }
            catch (Exception ex) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Matches the first interface whose name contains "wlan". An empty result is stored but still
     * treated as unset, so the scan repeats.
     */
    public static String getWlanMac() {
        if (cachedWlanMac == null || cachedWlanMac.length() == 0) {
            cachedWlanMac = DeviceInfo.getInterfaceMac("wlan");
        }
        return cachedWlanMac;
    }
}
