package com.eldanex.school.bean.tcl;

/**
 * TCL 用户中心返回的信息
 */
public class TclBean {
    public String userDetailInfo;
    public String payQRCodeDataJson;
}
