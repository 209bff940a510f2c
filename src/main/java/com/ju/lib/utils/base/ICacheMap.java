/*
 * Common key-value cache contract shared by the unbounded, count-limited FIFO and LRU cache
 * classes.
 */
package com.ju.lib.utils.base;

import java.util.Map;

/**
 * 自定义缓存Map
 * 
 */
public interface ICacheMap<K, V> {
	public void clearCache();

	public V getData(K key);

	public void putData(K key, V data);
	
	public int sizeOfCache();
	
	public V removeData(K key);

	public Map<K, V> snap();
}
