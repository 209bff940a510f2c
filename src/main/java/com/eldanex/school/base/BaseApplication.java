package com.eldanex.school.base;

import android.app.Application;

import com.eldanex.school.util.ConstsUtil;

/**
 * 应用启动时先交出全局 Context, MainActivity 的字段 (MainPersenter, JsInterfaces) 会用到它
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ConstsUtil.setmContext(this);
    }
}
