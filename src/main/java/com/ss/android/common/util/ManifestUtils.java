package com.ss.android.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads application meta-data from the manifest.
 */
public class ManifestUtils {

    /**
     * The meta-data value under name as a string, or null when it is missing.
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null) {
                Object value = meta.get(name);
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
