/*
 * Checked exception that carries only a message, for cache failures.
 */
package com.taobao.munion.cache;

public class CacheException extends Exception {

	public CacheException(String message) {
		super(message);
	}
}
