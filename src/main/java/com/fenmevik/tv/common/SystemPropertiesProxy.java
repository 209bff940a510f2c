/*
 * Cannot be constructed from outside; it holds only a log tag.
 */
package com.fenmevik.tv.common;

public class SystemPropertiesProxy {
    private static final String logTag = "SystemPropertiesProxy";

    private SystemPropertiesProxy() {

    }
}
