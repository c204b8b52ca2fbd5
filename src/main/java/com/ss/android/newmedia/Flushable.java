/*
 * Declares a single no-argument flush operation.
 */
package com.ss.android.newmedia;

public interface Flushable{
	
	public void flush();

}
