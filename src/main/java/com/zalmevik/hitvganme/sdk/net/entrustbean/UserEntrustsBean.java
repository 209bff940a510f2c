/*
 * Pairs a result code with a nested holder for a list of UsrEntrust records.
 */
package com.zalmevik.hitvganme.sdk.net.entrustbean;

import java.util.List;

public class UserEntrustsBean {
    public UserEntrusts userEntrusts;
    public int resultCode;

    public class UserEntrusts {
        public List<UsrEntrust> usrEntrust;
    }
}
