/* Stand-in for the ad SDK's resource finder: resolves resource ids by name in the host app's package. */
package com.umeng.common.ufp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks a resource up by type and name in the app's own package, as the SDK ships its layouts,
 * ids and drawables inside the host app instead of an R class of its own. A name that is not
 * there gives 0.
 */
public class ResourceLookup {
    private static final Map<String, ResourceLookup> INSTANCES = new HashMap<String, ResourceLookup>();

    private final Context context;
    private final String packageName;

    protected ResourceLookup(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.packageName = context.getPackageName();
    }

    /** One lookup per app package. */
    public static synchronized ResourceLookup getInstance(Context context) {
        ResourceLookup lookup = INSTANCES.get(context.getPackageName());
        if (lookup == null) {
            lookup = new ResourceLookup(context);
            INSTANCES.put(context.getPackageName(), lookup);
        }
        return lookup;
    }

    private int find(String type, String name) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public int id(String name) {
        return find("id", name);
    }

    public int layout(String name) {
        return find("layout", name);
    }

    public int attr(String name) {
        return find("attr", name);
    }

    public int drawable(String name) {
        return find("drawable", name);
    }

    public int dimen(String name) {
        return find("dimen", name);
    }

    public int color(String name) {
        return find("color", name);
    }

    public int style(String name) {
        return find("style", name);
    }

    public int string(String name) {
        return find("string", name);
    }
}
