/* Stand-in for the ad SDK's file-cache record: when an entry was stored, and whether it is deleted. */
package com.taobao.munion.filecache;

/**
 * One entry of the file cache's journal.
 */
public class CacheRecord {
    long time;
    boolean deleted;

    public void setTime(long time) {
        this.time = time;
    }

    public void markDeleted() {
        deleted = true;
    }
}
