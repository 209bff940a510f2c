/*
 * Declares only a log tag constant and no behaviour.
 */
package com.fenmevik.data;

public class SearchTokenizer {
	static final String TAG = "SearchTokenizer";
}
