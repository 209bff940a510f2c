/*
 * Abstract base holding only a log tag; BandwidthOption extends it.
 */
package com.fenmevik.tv.common;

public abstract class TvXmlSetValue {
    private static final String logTag = "TvXmlSetValue";
}
