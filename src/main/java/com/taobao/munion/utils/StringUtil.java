/*
 * Small null-tolerant string helpers.
 */
package com.taobao.munion.utils;

public class StringUtil {
	
	public static String toStringOrEmpty(Object obj){
		String result = "";
		if(obj != null){
			result = obj.toString();
		}
		return result;
	}
	
	public static String concat(Object ... args){
		StringBuilder sb = new StringBuilder();
		for(Object obj : args){
			// StringBuilder.append writes null as the text null.
			sb.append(obj);
		}
		
		return sb.toString();
	}

    public static boolean isEmpty(Object str) {
        // Any object whose toString is empty also counts.
        return str == null || String.valueOf(str).length() == 0;
    }
}
