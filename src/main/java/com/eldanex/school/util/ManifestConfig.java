package com.eldanex.school.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest.xml 中 application 的 meta-data
 */
public class ManifestConfig {
    private static ManifestConfig mInstance;

    public static synchronized ManifestConfig getIntences() {
        if (mInstance == null) {
            mInstance = new ManifestConfig();
        }
        return mInstance;
    }

    public String getMetaDataByKey(String key) {
        Context context = ConstsUtil.getmContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("getMetaDataByKey:" + e);
            return null;
        }
    }
}
