/*
 * Keeps file entries in an in-memory LRU cache sized in kilobytes, shared through getInstance. On
 * platform levels 11 and below no cache is built, so every method does nothing or returns null and
 * isEnabled reports false. put marks each entry's stream and get rewinds it, so each hit can be
 * read from the start.
 */
package com.taobao.munion.cache;

import android.os.Build;
import android.util.LruCache;

import java.io.IOException;

public class  MemoryCache {
	private static final String TAG = "WVMemoryCache";
	private static MemoryCache instance;
	private LruCache cache;

	public static synchronized MemoryCache getInstance() {
		if (instance == null) {
			instance = new MemoryCache();
		}
		return instance;
	}
	
	public MemoryCache() {
		// A twelfth of the heap limit in KB: a 96 MB limit gives 98304 / 12 = 8192 KB.
		int CacheMax = (int) (Runtime.getRuntime().maxMemory() / 1024)/12;
		if(Build.VERSION.SDK_INT > 11)
			this.cache = new LruCache(CacheMax) {
				protected int sizeOfEntry(String key, WrapFileInfo data) {
					return (int) data.size / 1024;
				}

				@Override
				protected int sizeOf(Object key, Object value) {
					return sizeOfEntry((String) key, (WrapFileInfo) value);
				}
			};
	}
	
	public WrapFileInfo get(String key) {
		if (this.cache != null && key != null) {
			WrapFileInfo fi =  (WrapFileInfo)cache.get(key);
			if (fi != null) {
				 try {
					fi.inputStream.reset();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return fi;
		}
		return null;				 
	}
	
	public void put(String key, WrapFileInfo value) {
		if (this.cache != null && key != null && value != null) {
			 value.inputStream.mark(Integer.MAX_VALUE);
			this.cache.put(key, value);
		}
	}

	public void clear() {
		if (this.cache != null) {
			this.cache.evictAll();
		}
	}
	
	public void remove(String key) {
		if (this.cache != null && key != null) {
			this.cache.remove(key);
		}
	}

	public boolean isEnabled() {
		return this.cache != null;
	}
}
