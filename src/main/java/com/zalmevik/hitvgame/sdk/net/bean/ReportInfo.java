/*
 * Holds the outcome of a report in public fields; detail is an untyped Object.
 */
package com.zalmevik.hitvgame.sdk.net.bean;

import java.io.Serializable;

/** 上报成功、失败信息
 * 
 *
 */
public class ReportInfo implements Serializable {

    public String status;
    public Object detail;
    public int count;
    public String code;
    public String message;
}
