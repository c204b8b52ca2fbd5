/*
 * Contract for an item with a validity check and a string key.
 */
package com.ss.android.newmedia.app;

public interface CellItem {
	
    public boolean isValid();
    
    public String getKey();
}
