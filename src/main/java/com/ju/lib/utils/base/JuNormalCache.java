/*
 * Unbounded ICacheMap over a LinkedHashMap: entries keep insertion order and nothing is evicted.
 */
package com.ju.lib.utils.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 自定义Map，无最大容纳限制。
 * 
 * 
 */
public class JuNormalCache<K, V> implements ICacheMap<K, V> {
	private final LinkedHashMap<K, V> map;
	public JuNormalCache(){
		map = new LinkedHashMap<>();
	}
	@Override
	public void clearCache() {
		map.clear();
	}

	@Override
	public V getData(K key) {
		return map.get(key);
	}

	@Override
	public void putData(K key, V data) {
		map.put(key, data);
	}

	@Override
	public int sizeOfCache() {
		return map.size();
	}

	@Override
	public V removeData(K key) {
		return map.remove(key);
	}

	@Override
	public Map<K, V> snap() {
		// Returns the live backing map, so changes made through it alter the cache.
		return map;
	}

}
