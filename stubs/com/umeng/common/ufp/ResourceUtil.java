/* Stand-in for the ad SDK's resource finder under the name ResourceUtil: the same as ResourceLookup. */
package com.umeng.common.ufp;

import android.content.Context;

/**
 * Another name callers use for ResourceLookup; getInstance and the lookups are ResourceLookup's.
 */
public class ResourceUtil extends ResourceLookup {

    private ResourceUtil(Context context) {
        super(context);
    }
}
