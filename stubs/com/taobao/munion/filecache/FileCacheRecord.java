/* Stand-in for the ad SDK's file-cache record of one cached file: a CacheRecord with the file's id. */
package com.taobao.munion.filecache;

/**
 * Journal entry of one cached file, named by its id.
 */
public class FileCacheRecord extends CacheRecord {
    String id;

    public void setId(String id) {
        this.id = id;
    }
}
