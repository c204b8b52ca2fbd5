package com.ss.android.common.util;

/**
 * code holds the numeric value for each encoding.
 */
public enum ContentEncoding {
	NONE(0),
	GZIP(1),
	DEFLATER(2);
	
	final int code;
	
	private ContentEncoding(int code) {
		this.code = code;
	}
}
