/*
 * Static lookup from a normal resource id to a night-mode id through one shared, replaceable map;
 * every named getter in this class delegates to resolveId.
 */
package com.ss.android.sdk.app;

import java.util.HashMap;

public class ThemeUtils {
    static public boolean enabled = false;
    /**
     * Shared static state: setOverrideMap replaces it for every caller at once.
     */
    static public HashMap overrideMap = null;

    /**
     * Returns the input unchanged when useNight is false, the map is null or empty, or the id has
     * no entry; e.g. with the map holding 5 to 9, resolveId(5, true) gives 9 and resolveId(5,
     * false) gives 5.
     */
    static public int resolveId(int normalRestId, boolean useNight) {
        if (useNight && overrideMap != null && !overrideMap.isEmpty())
        {
            // The int key is boxed to Integer, so the map needs Integer keys and Integer values
            // for a hit.
            Integer id = (Integer) overrideMap.get(normalRestId);
            if (id != null) {
                return id;
            }
        }
        return normalRestId;
    }

    /**
     * Passing null turns night overrides off.
     */
    static public void setOverrideMap(HashMap map) {
        overrideMap = map;
    }

    /*
     * The callers use these names for resolveId; each returns the night override of the id when
     * useNight is set and one exists, else the id itself.
     */

    static public int getResId(int resId, boolean useNight) {
        return resolveId(resId, useNight);
    }

    static public int getThemeRes(int resId, boolean useNight) {
        return resolveId(resId, useNight);
    }

    static public int getThemeResId(int resId, boolean useNight) {
        return resolveId(resId, useNight);
    }

    static public int getThemeResource(int resId, boolean useNight) {
        return resolveId(resId, useNight);
    }

    static public int getThemedRes(int resId, boolean useNight) {
        return resolveId(resId, useNight);
    }

    static public int getThemedResId(int resId, boolean useNight) {
        return resolveId(resId, useNight);
    }

    static public int getThemedResource(int resId, boolean useNight) {
        return resolveId(resId, useNight);
    }

    static public int resolve(int resId, boolean useNight) {
        return resolveId(resId, useNight);
    }

    static public int resolveDrawable(int resId, boolean useNight) {
        return resolveId(resId, useNight);
    }

    static public int resolveThemedResource(int resId, boolean useNight) {
        return resolveId(resId, useNight);
    }

    static public int select(int resId, boolean useNight) {
        return resolveId(resId, useNight);
    }
}
