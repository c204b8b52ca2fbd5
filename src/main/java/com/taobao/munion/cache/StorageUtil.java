/*
 * Reports whether external storage is mounted and how many bytes are free on internal and external
 * storage, computed as block size times available blocks.
 */
package com.taobao.munion.cache;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtil {
	
    public static final int UNKNOWN_SIZE = -1; //unit: byte

    public static boolean isExternalMounted() {
        String state = Environment.getExternalStorageState();
        return state != null && state.equals(Environment.MEDIA_MOUNTED); 
    }

    @SuppressWarnings("deprecation")
	public static long getInternalAvailableBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are widened to long first, since 4096-byte blocks times 1,000,000 blocks
        // already exceeds the int range.
        return (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
    }

    @SuppressWarnings("deprecation")
	public static long getExternalAvailableBytes() {
        // Stays -1 when external storage is not mounted.
        long size = UNKNOWN_SIZE;

        if (isExternalMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            size = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        }

        return size;
    }
}
