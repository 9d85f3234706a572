/*
 * Stand-in for the media-management server's cache: objects kept in memory under a region and a
 * key until they are replaced. Not the server's own code.
 */
package com.eldanex.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
	private static final CacheManager INSTANCE = new CacheManager();

	private final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

	public static CacheManager getInstance() {
		return INSTANCE;
	}

	/** The object cached under the region and key, or null. */
	public Object getCachedObject(String region, String key) {
		return cache.get(region + "/" + key);
	}

	/** Caches the object under the region and key; null removes it. */
	public void setCachedObject(String region, String key, Object object) {
		if (object == null) {
			cache.remove(region + "/" + key);
		} else {
			cache.put(region + "/" + key, object);
		}
	}
}
