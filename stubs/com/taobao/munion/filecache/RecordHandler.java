/* Stand-in for the ad SDK's file-cache record handler: reads, writes and applies one type of cache journal record. */
package com.taobao.munion.filecache;

/**
 * Handles one type of record in the file cache's journal: its type id, how an operation on a
 * record changes it, and how a record is read back from bytes.
 */
public interface RecordHandler {

    int getTypeId();

    CacheRecord apply(String operationCode, CacheRecord record, int recordTypeID, long storeTime);

    CacheRecord parse(byte[] buf, int start, int len);
}
