/*
 * Config option subclass that adds only a log tag to inherited behaviour.
 */
package com.fenmevik.tv.common;

public class BoolConfigOption
	extends AbstractConfigOption
{
	private static final String TAG = "BoolConfigOption";
}
