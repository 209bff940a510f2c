/*
 * Downloads an image for a given imageID from the server registered under "uss" and decodes it
 * into a Drawable. The GET URL carries the image id plus source and language tags built from the
 * package info and the current locale. A missing server URL or any status other than 200 gives
 * null.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.Locale;

public class PsCaptServerToolkit {
    
    /**
     * Gives "android:<package>-<versionName>", e.g. "android:com.example-1.2". If the package
     * lookup throws, the version part stays "unkown" as spelled.
     */
    private static String getSource(Context ctx) {
        String name = ctx.getPackageName();
        String version = "unkown";
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(name, 0);
            version = pi.versionName;
        } catch (Exception except) {
            
        }
        
        return "android:" + name + "-" + version;
    }
    
    private static String getLang(Context ctx) {
        Locale locale = ctx.getResources().getConfiguration().locale;
        // A locale such as en_US becomes "en-US".
        return locale.toString().replace('_', '-');
    }
    
    public static Drawable captGetImage(Context ctx, String imageID) {
        String url_prefix = PsServerInfo.queryServerUrl(ctx, "uss");
        if (url_prefix == null) return null;
        
        // The path is appended directly, so the registered prefix must already end with a slash.
        String url = url_prefix + "capt/1.2/getimage?";
        url += "t=" + imageID + "&";
        url += "source=" + getSource(ctx) + "&";
        url += "lang=" + getLang(ctx);
        
            PsPushHttpReturn ret = new PsPushHttpRequest(false).executeHttpGetInputStream(ctx, url);
            // Only HTTP 200 is decoded. Every other code returns null without reading the stream.
            if (ret.code == 200) {
                return Drawable.createFromStream(ret.stream, "");
            } else {
                return null;
            }
    }
    
}
