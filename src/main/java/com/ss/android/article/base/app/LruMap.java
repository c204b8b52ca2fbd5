/*
 * Bounded map kept in access order: after each insertion, the least recently accessed entry is
 * dropped once the size exceeds maxSize.
 */
package com.ss.android.article.base.app;

import java.util.LinkedHashMap;
import java.util.Map;

class LruMap extends LinkedHashMap{
	
	final int maxSize;

	public LruMap(int size, int capacity) {
		super(capacity, 0.75F, true);
		maxSize = size;
		if(maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		return size() > maxSize;
	}

}
