/*
 * Holds a list of UsrEntrust entries; toString prints the list through each element's toString.
 */
package com.zalmevik.hitvgame.sdk.net.entrustbean;

import java.util.List;

public class UserEntrusts {

    public List<UsrEntrust> usrEntrust;

    @Override
    public String toString() {
        return "UserEntrusts{" +
                "usrEntrust=" + usrEntrust +
                '}';
    }
}
