/*
 * Adapts the platform LruCache to ICacheMap by forwarding each method to its LruCache counterpart;
 * maxSize and eviction follow sizeOf, which counts each entry as one unless a subclass overrides
 * it.
 */
package com.ju.lib.utils.base;

import android.util.LruCache;

import java.util.Map;

/**
 * 自定义LruCache
 * 
 */
public class JuLruCache<K, V> extends LruCache<K, V> implements ICacheMap<K, V> {

	public JuLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	public void clearCache() {
		evictAll();
	}

	@Override
	public V getData(K key) {
		return get(key);
	}

	@Override
	public void putData(K key, V data) {
		put(key, data);
	}

	@Override
	public int sizeOfCache() {
		return size();
	}

	@Override
	public V removeData(K key) {
		return remove(key);
	}

	@Override
	public Map<K, V> snap() {
		return snapshot();
	}
}
