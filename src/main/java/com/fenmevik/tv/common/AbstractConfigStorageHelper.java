/*
 * Base config storage helper that adds nothing to its interface.
 */
package com.fenmevik.tv.common;

abstract public class AbstractConfigStorageHelper
	implements IConfigStorageHelper
{
}
