/*
 * Supplies the main screen's start URL and caches the manifest value in ConstsUtil the first time
 * it is needed.
 */
package com.eldanex.school.main;

import android.text.TextUtils;

import com.eldanex.school.base.BaseModel;
import com.eldanex.school.util.ConstsUtil;
import com.eldanex.school.util.Logger;
import com.eldanex.school.util.ManifestConfig;

public class MainModel implements BaseModel {

    /**
     * Calls back synchronously with a fixed string and loads nothing.
     */
    public void LoadData(LoadDataBack mloadDataback) {
        mloadDataback.success("12333333");
    };
    /**
     * 获取默认加载的地址
     * @return
     */
    public String getDefaultLoadUrl(){
        if (TextUtils.isEmpty(ConstsUtil.getWEB_INDEX_URL())) {
            String url = ManifestConfig.getIntences().getMetaDataByKey("LOAD_URL");
            ConstsUtil.setWEB_INDEX_URL(url);
        }
        Logger.e("ConstsUtil.getWEB_INDEX_URL() :"+ConstsUtil.getWEB_INDEX_URL());
        return ConstsUtil.getWEB_INDEX_URL()+"&";
    }
}
