package com.ss.android.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class MetaDataReader {
    
    /**
     * Throws ClassCastException if the stored value is not a String, e.g. an integer meta-data
     * entry.
     */
    public static String getMetaData(Context c, String key) {
        return (String)readMetaData(c, key);
    }
    
    
    private static Object readMetaData(Context c, String key) {
        Object result = null;
        try {
            PackageManager mngr = c.getPackageManager();
            // GET_META_DATA is required, otherwise metaData is not filled in.
            ApplicationInfo info = mngr.getApplicationInfo(
                    c.getPackageName(), 
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, so it is checked before
            // reading.
            result = info.metaData != null ? info.metaData.get(key) : null;
        } catch (NameNotFoundException e) {

        }
        return result;
    }
}
