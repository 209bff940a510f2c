/*
 * Adds no members to IConfigGroup; it only gives that contract a distinct type name.
 */
package com.fenmevik.tv;

import com.fenmevik.tv.common.IConfigGroup;

public interface ITvConfig extends IConfigGroup {
    
}
