/*
 * Holds page parameters whose entries carry real-name verification settings for anti-addiction: a
 * times limit and a type value. The nesting matches the common parameters bean, a list of
 * ParamsInfo each wrapping one RealNameInfo, with plain accessors and no validation.
 */
package com.zalmevik.hitvgame.sdk.net.bean;

import java.io.Serializable;
import java.util.List;

public class RealNameParams implements Serializable {

    /**
     * Null until set; a null or empty list leaves callers with no RealNameInfo to read.
     */
    private List<ParamsInfo> pageParams;

    public List<ParamsInfo> getPageParams() {
        return pageParams;
    }

    public void setPageParams(List<ParamsInfo> pageParams) {
        this.pageParams = pageParams;
    }

    public static class ParamsInfo{
        private RealNameInfo realNameAuth;

        public RealNameInfo getRealNameAuth() {
            return realNameAuth;
        }

        public void setRealNameAuth(RealNameInfo realNameAuth) {
            this.realNameAuth = realNameAuth;
        }

        public static class RealNameInfo{
            //            防沉迷实名认证次数
            private int realNameLimitTimes;
            //            防沉迷实名认证强度
            private int realNameType;

            public int getRealNameLimitTimes() {
                return realNameLimitTimes;
            }

            public void setRealNameLimitTimes(int realNameLimitTimes) {
                this.realNameLimitTimes = realNameLimitTimes;
            }

            public int getRealNameType() {
                return realNameType;
            }

            public void setRealNameType(int realNameType) {
                this.realNameType = realNameType;
            }
        }
    }
}
