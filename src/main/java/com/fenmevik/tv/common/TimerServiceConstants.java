/*
 * Final, empty class: it cannot be subclassed and has no members.
 */
package com.fenmevik.tv.common;

public final class TimerServiceConstants {
}
