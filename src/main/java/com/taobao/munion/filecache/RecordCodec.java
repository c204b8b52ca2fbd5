/*
 * Handles records with type id 14: parse builds a FileCacheRecord from stored UTF-8 text, and
 * apply updates or creates a record for an operation type.
 */
package com.taobao.munion.filecache;

import java.io.UnsupportedEncodingException;

public class RecordCodec implements RecordHandler {

    @Override
    public int getTypeId() {
        return 14;
    }

    @Override
    public CacheRecord apply(String operationCode, CacheRecord record,
            int recordTypeID, long storeTime) {
        FileCacheRecord rtn = (FileCacheRecord) record;
        // Types 1 to 3 change the given record, so it must be a non-null FileCacheRecord. Type 4
        // builds a new record with operationCode as its id, and any other type returns the record
        // unchanged.
        switch (recordTypeID) {
            case 1:
                rtn.setTime(storeTime);
                break;
            case 2:
                rtn.setTime(storeTime);
                break;
            case 3:
                rtn.markDeleted();
                break;
            case 4:
                rtn = new FileCacheRecord();
                rtn.setId(operationCode);
                rtn.setTime(storeTime);
                break;
        }
        return rtn;
    }

    @Override
    public CacheRecord parse(byte[] buf, int start, int len) {
        FileCacheRecord record = null;
        try {
            String recordStr = new String(buf, start, len, "UTF-8");
            // 格式：时间(13位) + '-' + id
            if (recordStr.length() > 13 && recordStr.charAt(13) == '-') {
                FileCacheRecord parsed = new FileCacheRecord();
                try {
                    parsed.setTime(Long.parseLong(recordStr.substring(0, 13)));
                } catch (Exception e) {
                    e.printStackTrace();
                    return record;
                }
                parsed.setId(new String(recordStr.substring(14)));
                record = parsed;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return record;
    }
}
