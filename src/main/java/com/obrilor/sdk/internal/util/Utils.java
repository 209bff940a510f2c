/*
 * Static helpers: a check that a package is installed, reading the bundled agreement text, copying
 * the bundled icon font into the app's files directory, and building a device identifier.
 * getMacAddress caches its result in a static field that getMac then returns, so getMac yields an
 * empty string until getMacAddress has run. The identifier comes from the eth0 address file.
 * Failing that, it is the first available of IMEI, SIM serial, wlan0 hardware address and a stored
 * random UUID, each prefixed with a tag.
 */
package com.obrilor.sdk.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.obrilor.sdk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Utils {
    /**
     * Process-wide cache filled by getMacAddress; empty means not computed yet.
     */
    private static String mac = "";

    /**
     * 判断是否安装指定包名的apk
     *
     * @param packageName 检测的包名
     */
    public static int isAppInstalled(final Context context, final String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Returns an int rather than a boolean: 1 when the package manager knows the package, 0
        // when the name is empty or not found.
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }

        try {
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d("Utils", "is not installed " + packageName + " APK");
            return 0;
        }

        Log.d("Utils", "installed " + packageName + " APK");
        return 1;
    }

    public static String getMac() {
        Log.i("Utils", "Utils, mac = " + mac);
        return mac;
    }

    public static String getMacAddress(final Context context) {
        // Only a non-empty cached value short-circuits. getDeviceId never returns empty, so the
        // fallback path always fills the cache.
        if (!TextUtils.isEmpty(Utils.mac)) {
            return Utils.mac;
        }

        String mac = readEthMac();
        Log.i("Utils", "getLocalEthMacAddress, mac = " + mac);
        if (!TextUtils.isEmpty(mac)) {
            Utils.mac = mac;
            return Utils.mac;
        }

        // The fallback result is tagged, e.g. "imei" followed by the IMEI, so its source can be
        // told apart. It is cached even when it is "unknown".
        mac = getDeviceId(context);
        Log.i("Utils", "getDeviceId, mac = " + mac);
        Utils.mac = mac;
        return Utils.mac;
    }

    private static String readEthMac() {
        // Reads the whole file in 24-char chunks, and trim drops the trailing newline, so
        // "aa:bb:cc:dd:ee:ff\n" becomes 17 characters. Any failure, such as a missing eth0 file,
        // yields an empty string.
        final StringBuilder sb = new StringBuilder(12);
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
            char[] buf = new char[24];
            int len;

            while ((len = reader.read(buf)) > 0) {
                sb.append(buf, 0, len);
            }
        } catch (Exception e) {
            Log.e("Utils", "Couldn't read mac address", e);
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString().trim();
    }

    public static String readAgreementText(final Context context) {
        final StringBuffer buffer = new StringBuffer();

        try {

            final InputStream is = context.getResources().openRawResource(R.raw.fun_pay_agreement);
            final InputStreamReader reader = new InputStreamReader(is);
            final BufferedReader bufReader = new BufferedReader(reader);
            String str;
            // readLine strips line breaks and they are not re-added, so a multi-line file comes
            // back as one joined line. On failure, the text read so far is returned.
            while ((str = bufReader.readLine()) != null) {
                buffer.append(str);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return buffer.toString();
    }

    /**
     * 准备支付界面所需要的字体文件，复制到程序目录
     *
     * @param context sdk使用者的上下文
     *
     * @return 是否复制成功
     */
    public static boolean copyFontFile(final Context context) {
        final File filesDir = context.getFilesDir();
        // Fails only if the directory is missing and cannot be created.
        if (!filesDir.exists() && !filesDir.mkdirs()) {
            Log.i("Utils", "filesDir.mkdirs() failed.");
            return false;
        }

        final File fontFile = new File(filesDir, "iconfont.ttf");
        // Copies only when the font file is absent. True means a copy was just made; an existing
        // file and a failed copy both give false.
        if (!fontFile.exists()) {
            InputStream is = null;
            FileOutputStream os = null;
            try {
                is = context.getResources().openRawResource(R.raw.iconfont);
                os = new FileOutputStream(fontFile);

                int len;
                byte[] buf = new byte[8192];
                while ((len = is.read(buf)) > 0) {
                    os.write(buf, 0, len);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return false;
    }

    private static String getDeviceId(final Context context) {
        // One builder is shared across the attempts, and each attempt returns as soon as it
        // appends, so it never holds more than one tagged value.
        final StringBuilder builder = new StringBuilder();
        try {
            // Each source sits in its own try, so a SecurityException or a missing service only
            // moves on to the next source.
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                builder.append("imei");
                builder.append(imei);
                Log.i("Utils", "getDeviceId IMEI: " + builder.toString());
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                builder.append("sn");
                builder.append(sn);
                Log.i("Utils", "getDeviceId sn: " + builder.toString());
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
            if (networkInterface != null) {
                final byte[] addr = networkInterface.getHardwareAddress();
                if (addr != null) {
                    final String wifiMac = CryptoUtil.toHexString(addr);
                    // The toHexString output must also pass validWlanMacId, which drops all-zero,
                    // all-ones and one other fixed value.
                    if (!TextUtils.isEmpty(wifiMac) && validWlanMacId(wifiMac)) {
                        builder.append("wifi");
                        builder.append(wifiMac);
                        Log.i("Utils", "getDeviceId wifiMac: " + builder.toString());
                        return builder.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Last resort: a random UUID stored under "uuid" and reused when already present.
            String uuid = PreferenceHelper.getString(context, "uuid");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                PreferenceHelper.putString(context, "uuid", uuid);
            }
            if (!TextUtils.isEmpty(uuid)) {
                builder.append("id");
                builder.append(uuid);
                Log.i("Utils", "getDeviceId uuid: " + builder.toString());
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only if every source throws or yields nothing.
        return "unknown";
    }

    private static boolean validWlanMacId(final String hexWlanMac) {
        // Three shapes are tried in turn: six dash-separated pairs, six colon-separated pairs,
        // then twelve bare hex digits; anything else is rejected. For example, "AA:BB:CC:DD:EE:FF"
        // fails the first pattern and matches the second. It is not a rejected value, so it
        // returns true.
        final Pattern p0 = Pattern.compile("^[A-Fa-f0-9]{2}(-[A-Fa-f0-9]{2}){5}$");
        final Matcher m0 = p0.matcher(hexWlanMac);
        if (m0.find()) {
            if ("00-00-00-00-00-00".equals(hexWlanMac)) {
                return false;
            }
            // Only the all-ones check lowercases, since the other rejected values contain no
            // letters and exact comparison covers them.
            if ("ff-ff-ff-ff-ff-ff".equals(hexWlanMac.toLowerCase())) {
                return false;
            }
            if ("02-00-00-00-00-00".equals(hexWlanMac)) {
                return false;
            }
        } else {
            final Pattern p1 = Pattern.compile("^[A-Fa-f0-9]{2}(:[A-Fa-f0-9]{2}){5}$");
            final Matcher m1 = p1.matcher(hexWlanMac);
            if (m1.find()) {
                if ("00:00:00:00:00:00".equals(hexWlanMac)) {
                    return false;
                }
                if ("ff:ff:ff:ff:ff:ff".equals(hexWlanMac.toLowerCase())) {
                    return false;
                }
                if ("02:00:00:00:00:00".equals(hexWlanMac)) {
                    return false;
                }
            } else {
                final Pattern p2 = Pattern.compile("^[A-Fa-f0-9]{12}$");
                final Matcher m2 = p2.matcher(hexWlanMac);
                if (m2.find()) {
                    if ("000000000000".equals(hexWlanMac)) {
                        return false;
                    }
                    if ("ffffffffffff".equals(hexWlanMac.toLowerCase())) {
                        return false;
                    }
                    if ("020000000000".equals(hexWlanMac)) {
                        return false;
                    }
                } else {
                    // No shape matched, e.g. a 10-digit string, so the value is rejected.
                    return false;
                }
            }
        }
        return true;
    }

}
