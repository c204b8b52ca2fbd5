/*
 * Callback that receives a size as a long.
 */
package com.ss.android.newmedia;

public interface SizeListener{
	
	public void onSize(long size);

}
