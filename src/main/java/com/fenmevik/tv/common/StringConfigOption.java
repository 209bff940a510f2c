/*
 * Declares only a log tag; its behaviour comes from AbstractConfigOption.
 */
package com.fenmevik.tv.common;

public class StringConfigOption extends AbstractConfigOption {
    private static final String logTag = "StringConfigOption";
}
