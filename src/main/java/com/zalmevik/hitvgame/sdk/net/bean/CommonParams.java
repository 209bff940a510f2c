/*
 * Holds page parameters whose common entries carry anti-addiction settings: a limit window start
 * and end, a prompt switch, prompt text and a log upload interval. The nesting is a list of
 * ParamsInfo, each wrapping one CommonInfo, with plain getters and setters and no checks, so any
 * level may be null.
 */
package com.zalmevik.hitvgame.sdk.net.bean;

import java.io.Serializable;
import java.util.List;

public class CommonParams implements Serializable {

    /**
     * Null until set, so callers must check it and its size before reading an element.
     */
    private List<ParamsInfo> pageParams;

    public List<ParamsInfo> getPageParams() {
        return pageParams;
    }

    public void setPageParams(List<ParamsInfo> pageParams) {
        this.pageParams = pageParams;
    }

    public static class ParamsInfo{
        /**
         * Each ParamsInfo wraps a single CommonInfo reference, which stays null until set.
         */
        private CommonInfo common;

        public CommonInfo getCommon() {
            return common;
        }

        public void setCommon(CommonInfo common) {
            this.common = common;
        }

        /**
         * Values are stored as received; nothing here checks that the start differs from the end
         * or that the upload interval is positive.
         */
        public static class CommonInfo{
//            防沉迷限制时间段开始时间
            private int limitStartTime;
//            防沉迷限制时间段结束时间
            private int limitEndTime;
//            防沉迷提示开关
            private int isGamePreventSwitch;
//            防沉迷提示语
            private String limitTips;
//            日志上报间隔
            private int uploadLogInterval;

            public int getLimitStartTime() {
                return limitStartTime;
            }

            public void setLimitStartTime(int limitStartTime) {
                this.limitStartTime = limitStartTime;
            }

            public int getLimitEndTime() {
                return limitEndTime;
            }

            public void setLimitEndTime(int limitEndTime) {
                this.limitEndTime = limitEndTime;
            }

            public int getIsGamePreventSwitch() {
                return isGamePreventSwitch;
            }

            public void setIsGamePreventSwitch(int isGamePreventSwitch) {
                this.isGamePreventSwitch = isGamePreventSwitch;
            }

            public String getLimitTips() {
                return limitTips;
            }

            public void setLimitTips(String limitTips) {
                this.limitTips = limitTips;
            }

            public int getUploadLogInterval() {
                return uploadLogInterval;
            }

            public void setUploadLogInterval(int uploadLogInterval) {
                this.uploadLogInterval = uploadLogInterval;
            }
        }
    }
}
