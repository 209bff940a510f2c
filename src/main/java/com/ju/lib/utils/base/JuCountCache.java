package com.ju.lib.utils.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 自定义个数缓存，最大可容纳个数由创建对象时指定，缓存策略为FIFO。
 * 
 * 
 */
public class JuCountCache<K, V> implements ICacheMap<K, V> {
	/**
	 * A negative maxCount is ignored and leaves this at 0.
	 */
	private int mMaxCount = 0;
	private Map<K, V> mMap = new HashMap<K, V>();
	private List<K> mList = new ArrayList<K>();

	public JuCountCache(int maxCount) {
		if (maxCount < 0) {
			return;
		}

		mMaxCount = maxCount;
	}

	@Override
	public void clearCache() {
		Iterator<Entry<K, V>> iterator = mMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<K, V> entry = iterator.next();
			// Every entry is reported with evicted true and a null new value before the map is
			// cleared.
			entryRemoved(true, entry.getKey(), entry.getValue(), null);
		}

		mMap.clear();
		mList.clear();
	}

	@Override
	public V getData(K key) {
		return mMap.get(key);
	}

	@Override
	public void putData(K key, V data) {

		// An existing key gets its value replaced but keeps its place in the FIFO order.
		if (mMap.containsKey(key)) {
			mMap.put(key, data);
			return;
		}

		// Eviction is checked only when the cache already holds entries. So with maxCount 0 the
		// cache still keeps one entry.
		if (mMap.size() > 0 && mList.size() > 0) {
			if (mMap.size() >= mMaxCount) {
				// The oldest inserted key is evicted, and entryRemoved receives the value being
				// added.
				K k = mList.remove(0);
				V v = mMap.remove(k);
				entryRemoved(true, k, v, data);
			}
		}

		mList.add(key);
		mMap.put(key, data);
	}

	@Override
	public V removeData(K key) {
		mList.remove(key);
		return mMap.remove(key);
	}

	@Override
	public int sizeOfCache() {
		return mMap.size();
	}

	public int getMaxCount() {
		return mMaxCount;
	}

	/**
	 * Returns the underlying map of the cache.
	 */
	@Override
	public Map<K, V> snap() {
		// The live map is returned; changes through it are not tracked by mList.
		return mMap;
	}

	/**
	 * Called for the oldest entry when it is evicted by {@link #putData} to
	 * make space, and for every entry when {@link #clearCache} is called. The
	 * default implementation does nothing.
	 * 
	 * @param evicted
	 *            always true when called from this class.
	 * @param newValue
	 *            the value being put when called from {@link #putData}, null
	 *            when called from {@link #clearCache}.
	 */
	protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
	}
}
