/*
 * Stand-in (not the vendor's code) for the TV platform's device-identity service (utdid):
 * a per-install device id, made once and kept in the app's preferences.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {

    public static synchronized String getUtdid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("utdid_standin", Context.MODE_PRIVATE);
        String utdid = sp.getString("utdid", null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            sp.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
