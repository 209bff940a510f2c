/*
 * Pairs a result code with the UserEntrusts holder and forms the middle level of the entrust
 * response nesting.
 */
package com.zalmevik.hitvgame.sdk.net.entrustbean;

public class UserEntrustsBean {

    public int resultCode;
    public UserEntrusts userEntrusts;

    @Override
    public String toString() {
        return "UserEntrustsBean{" +
                "resultCode=" + resultCode +
                ", userEntrusts=" + userEntrusts +
                '}';
    }
}
