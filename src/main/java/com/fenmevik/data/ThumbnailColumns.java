/*
 * An empty public class that declares no fields, methods or constants.
 */
package com.fenmevik.data;

public class ThumbnailColumns
{
}
