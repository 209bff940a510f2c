package com.eldanex.school.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.obrilor.statistic.FunUtils;

import java.util.List;

/**
 * 页面基类: 子类先 setContentView 再 super.onCreate, 这里调用 initVew 并监听网络变化
 */
public class BaseActivity extends Activity {
    private Gson mGson = new Gson();

    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (FunUtils.isNetworkConnected(context)) {
                ConnNeWork();
            } else {
                DisconnNetWork();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVew();
        registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void initVew() {
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetReceiver);
        super.onDestroy();
    }

    /** 网络断开 **/
    public void DisconnNetWork() {
    }

    /** 网络恢复 **/
    public void ConnNeWork() {
    }

    /** 本页的类名 **/
    public String getLocalPckClas() {
        return getClass().getName();
    }

    /** 当前在最上面的页面的类名 **/
    public String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getClassName();
    }

    public Gson getmGson() {
        return mGson;
    }
}
