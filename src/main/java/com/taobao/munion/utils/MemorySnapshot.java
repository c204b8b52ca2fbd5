/*
 * Holds one memory reading: used is nativeSize plus nativeAllocated, and available is the limit
 * minus that sum.
 */
package com.taobao.munion.utils;

public class MemorySnapshot {

    int nativeSize = 0;

    int nativeAllocated = 0;

    int limit = 0;

    int javaSize = 0;

    final MemoryManager owner;

    public MemorySnapshot(MemoryManager owner, int allocated, int heapSize,
            int limit, int javaSize) {
        this.owner = owner;
        this.nativeSize = heapSize;
        this.nativeAllocated = allocated;
        // MemoryManager passes its trimThreshold as the limit.
        this.limit = limit;
        this.javaSize = javaSize;
    }

    public int getLimit() {
        return limit;
    }

    public int getUsed() {
        return nativeSize + nativeAllocated;
    }

    // size of java heap
    public int getJavaSize() {
        return javaSize;
    }

    public int getNativeSize() {
        return nativeSize;
    }

    public int getNativeAllocated() {
        return nativeAllocated;
    }

    public int getAvailable() {
        // Can go negative once usage passes the limit: a limit of 4096000 with 5000000 used gives
        // -903904.
        return getLimit() - getUsed();
    }
}
