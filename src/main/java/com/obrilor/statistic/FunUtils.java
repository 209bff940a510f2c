/*
 * Helpers for a statistics uploader. It reads the rows queued in the local statistics table and
 * turns each into an HTTPS GET whose path and query come from the row plus the device id, SDK
 * level and MAC address. A row is deleted once the server answers 200. The device id comes from
 * getSID, which keeps a random id in system settings or, failing that, in private preferences. The
 * MAC address comes from getMacAddress, which tries eth0, then wlan0, then the Wi-Fi manager.
 * Errors while closing, reading the MAC or sending one row are ignored or logged, so the loop goes
 * on.
 */
package com.obrilor.statistic;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URL;
import java.util.UUID;

public final class FunUtils {

    private static final String TAG = "StatisticService";
    /**
     * Column indexes into the SELECT * rows of the statistics table; they depend on the table's
     * column order.
     */
    private static final int DATE = 0;
    private static final int SERVICE = 1;
    private static final int FUNC = 2;
    private static final int DATA = 3;

    private FunUtils() {
    }

    /**
     * Appends key=value&. A null value gives key=& with an empty value; for example, (ctime, 5)
     * gives ctime=5&.
     */
    static void appendValue(StringBuilder builder, String key, Object value) {
        builder.append(key);
        builder.append('=');
        if (value != null) {
            builder.append(value);
        }
        builder.append('&');
    }

    /**
     * Any exception thrown while closing is ignored.
     */
    public static void close(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public static void close(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Tries wired eth0 first, then wlan0, then the Wi-Fi connection info. It returns an empty
     * string only when all three give nothing, and the Wi-Fi value is returned as it is.
     */
    public static String getMacAddress(Context context) {
        String mac = readMacAddress("eth0");
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }

        mac = readMacAddress("wlan0");
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            return info.getMacAddress();
        }

        return "";
    }

    public static String getSID(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // The key is the package name plus .id; for example, com.app gives com.app.id.
        String key = new StringBuilder(context.getPackageName()).append(".id").toString();
        String value = null;

        try {
            value = Settings.System.getString(resolver, key);
        } catch (Exception e) {
        }

        // A new id is made only when both system settings and preferences are empty. It is a
        // random UUID with its dashes removed, so 32 hex characters.
        if (TextUtils.isEmpty(value)) {
            SharedPreferences preferences = context.getSharedPreferences("ident.xml", Context.MODE_PRIVATE);
            value = preferences.getString(key, null);

            if (TextUtils.isEmpty(value)) {
                try {
                    UUID uuid = UUID.randomUUID();
                    String uuidStr = uuid.toString();
                    // 去掉uuid中的"-"，打印时显示如 ’69f632cb14da4eefae09117f48f85aea‘

                    value = uuidStr.replace("-", "");
                    // The id goes into system settings, and into preferences only if that write
                    // returns false or throws. A later call then finds it in whichever store took
                    // it.
                    if (!Settings.System.putString(resolver, key, value)) {
                        preferences.edit().putString(key, value).apply();
                    }
                } catch (Exception e) {
                    preferences.edit().putString(key, value).apply();
                }
            }
        }

        Log.d(TAG, "sid = " + value);
        return value;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Formats six bytes as lowercase hex separated by colons. A missing interface or address gives
     * an empty string, and an address shorter than six bytes throws inside the try, which also
     * gives an empty string.
     */
    private static String readMacAddress(String name) {
        String mac = "";

        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(name);

            if (networkInterface != null) {
                byte[] addr = networkInterface.getHardwareAddress();

                if (addr != null) {
                    mac = String.format("%02x:%02x:%02x:%02x:%02x:%02x",
                            addr[0], addr[1], addr[2], addr[3],
                            addr[4], addr[5]);
                }
            }
        } catch (Exception e) {
        }

        Log.i(TAG, "mac = " + mac);
        return mac;
    }

    public static void reportStatistics(Context context, SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT * FROM statistics", null);

        // The device id and MAC are fetched once per batch and only when rows exist; each row is
        // then sent in turn.
        if (cursor.getCount() > 0) {
            String macAddress = FunUtils.getMacAddress(context);
            String sid = FunUtils.getSID(context);

            while (cursor.moveToNext()) {
                reportStatistics(database, cursor, sid, macAddress);
            }
        }

        cursor.close();
    }

    private static void reportStatistics(SQLiteDatabase database, Cursor cursor, String sid, String macAddress) {
        HttpURLConnection connection = null;

        try {
            StringBuilder builder = new StringBuilder(32);
            // Builds the path /service/func; for example, service pay and func open give
            // /pay/open.
            builder.append('/');
            builder.append(cursor.getString(SERVICE));
            builder.append('/');
            builder.append(cursor.getString(FUNC));

            String path = builder.toString();
            builder.setLength(0);

            // The query starts with the row's stored data, followed by ctime, sid, rom_ver and
            // finally mac. The stored data must end with & itself to keep its pairs apart from
            // ctime.
            builder.append(cursor.getString(DATA));

            long date = cursor.getLong(DATE);
            FunUtils.appendValue(builder, "ctime", date);
            FunUtils.appendValue(builder, "sid", sid);
            FunUtils.appendValue(builder, "rom_ver", Build.VERSION.SDK_INT);

            // 不以&结尾
            builder.append("mac=").append(macAddress);

            String query = builder.toString();
            // The multi-argument URI constructor quotes illegal characters, and toASCIIString also
            // encodes non-ASCII ones.
            URI uri = new URI("https", "collector.example", path, query, null);

            String url = uri.toASCIIString();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so only a direct 200 from this host counts as delivered.
            connection.setInstanceFollowRedirects(false);
            connection.setReadTimeout(60000);
            connection.setConnectTimeout(60000);
            connection.connect();

            int responseCode = connection.getResponseCode();
            Log.d(TAG, "report statistic status code = " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // The row is deleted by its date value, so every row with the same _date goes with
                // it. Any other status code keeps the row for a later run.
                database.delete("statistics", "_date = " + date, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "report statistics error", e);
        } finally {
            FunUtils.close(connection);
        }
    }
}
