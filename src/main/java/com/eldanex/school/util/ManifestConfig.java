package com.eldanex.school.util;

import com.letv.tvos.intermodal.utils.SdkUtils;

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
        return SdkUtils.getMetaData(ConstsUtil.getmContext(), key);
    }
}
