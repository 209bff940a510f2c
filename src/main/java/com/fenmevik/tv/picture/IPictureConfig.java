/*
 * Marks picture settings as a config group, adding no members beyond IConfigGroup.
 */
package com.fenmevik.tv.picture;

import com.fenmevik.tv.common.IConfigGroup;

public interface IPictureConfig extends IConfigGroup {

}
