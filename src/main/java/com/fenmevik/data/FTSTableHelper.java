/*
 * Declares an empty public class with no declared members.
 */
package com.fenmevik.data;

public class FTSTableHelper {
}
