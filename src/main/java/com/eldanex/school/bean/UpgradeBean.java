package com.eldanex.school.bean;

/**
 * 升级信息
 */
public class UpgradeBean {
    public String title;
    public String context;
    public String type;//1: 可以取消
    public String download_url;
}
