/*
 * Empty audio info type with no fields or methods.
 */
package com.fenmevik.tv.common;

public class AudioInfo {
}
