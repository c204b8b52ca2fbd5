package com.taobao.munion.utils;

// can be implemented by memory cache to be shrunk
public interface MemoryTrimmable {
    
    /**
     * Drops everything the cache holds.
     */
    public abstract void clear();
    
    public abstract void trim(int trimLevel);
    
    public abstract int getCachedSize();

}
