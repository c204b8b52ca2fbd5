package com.ss.android.sdk.app;

import java.util.HashMap;

public class ThemeUtils {
    static public boolean enabled = false;
    static public HashMap overrideMap = null;

    /**
     * Returns the night override for the id when one exists. Map keys must be Integer, since the
     * int is boxed for the lookup.
     */
    static public int resolveId(int normalRestId, boolean useNight) {
        if (useNight && overrideMap != null && !overrideMap.isEmpty())
        {
            Integer id = (Integer) overrideMap.get(normalRestId);
            if (id != null) {
                return id;
            }
        }
        return normalRestId;
    }

    static public void setOverrideMap(HashMap map) {
        overrideMap = map;
    }
}
