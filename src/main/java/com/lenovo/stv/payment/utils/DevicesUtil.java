/*
 * Lazily created singleton that reports the extra-info string of the active network when that
 * network is Ethernet.
 */
package com.lenovo.stv.payment.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class DevicesUtil {
    private ConnectivityManager mConnectivityManager;
    private static DevicesUtil mInstance = null;

    private DevicesUtil() {
        // DevicesUtil SHOULD be a singleton, DO NOT new directly !
    }

    public static DevicesUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DevicesUtil();
        }
        return mInstance;
    }

    /**
     * Returns the active network's extra info when its type is Ethernet, and an empty string when
     * there is no active network or it is another type. It returns null if the lookup throws. The
     * system service is fetched outside the try, so a null context throws to the caller.
     */
    public String getEthernetMacAddress(Context context) {
        mConnectivityManager = (ConnectivityManager ) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String ethernetAddress = null;
        try {
            NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
            Log.d("tag" , " networkInfo :" + networkInfo);
            if(networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                Log.d("tag" , " networkInfo else:");
                ethernetAddress =networkInfo.getExtraInfo();
                Log.d("tag", " networkInfo ethernetAddress:" + ethernetAddress);
            }else{
                ethernetAddress = "";
            }
        } catch (Exception e) {
            Log.e("tag", "getEthernetAddress      " + e.getMessage());

        }
        return ethernetAddress;
    }
}
