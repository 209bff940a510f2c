/*
 * Stand-in (not the vendor's code) for the YunOS TV platform's cloud UUID service: this TV's
 * id, made once per run (the platform would have it from its cloud activation).
 */
package com.yunos.tvtaobao.uuid;

import java.util.UUID;

public class CloudUUID {

    private static final String UUID_OF_THIS_TV = UUID.randomUUID().toString().replace("-", "").toUpperCase();

    public static String getCloudUUID() {
        return UUID_OF_THIS_TV;
    }
}
