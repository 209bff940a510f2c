package com.eldanex.school.base;

public interface BasePersenter {
    void loadData();

    /** 网络断开 **/
    void onDisConnNetWork();

    /** 网络恢复 **/
    void onConnNetWork();
}
