package com.ss.android.common.util;

/**
 * Maps one string to another.
 */
public interface StringTransformer{
	String transform(String content);
}
