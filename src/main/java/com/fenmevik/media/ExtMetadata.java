/*
 * Declares an empty class with no fields or methods.
 */
package com.fenmevik.media;

public class ExtMetadata {
}
