/*
 * Access order is on (the true passed to super), so a get also counts as use. After each put the
 * eldest entry is dropped once the size exceeds maxSize, e.g. on the third put into a cache of 2.
 */
package com.peltatra.framework.moreexchange.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most maxSize entries, dropping the least recently used one when full.
 */
public class BoundedCache extends LinkedHashMap<String, Object> {

	private final int maxSize;

	public BoundedCache(int maxSize) {
		super(16, 0.75f, true);
		this.maxSize = maxSize;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
		return size() > maxSize;
	}
}
