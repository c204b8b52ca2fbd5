/*
 * Callback that receives an int delta together with a long value.
 */
package com.ss.android.newmedia;

public interface ValueListener {
	
	public void onValueChanged(int delta, long value);

}
