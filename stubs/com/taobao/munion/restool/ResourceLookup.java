/* Stand-in for the ad SDK's static resource lookup (com.taobao.munion.restool.ResourceLookup): ids by name in the host app. */
package com.taobao.munion.restool;

import android.content.Context;

import com.taobao.munion.common.MunionConfigManager;

/**
 * Static by-name lookup of the SDK's resources in the host app. It uses the context given to
 * init, or else the one the SDK was last given; a name that is not there gives 0.
 */
public class ResourceLookup {
    private static Context context;

    protected ResourceLookup() {
    }

    public static synchronized void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        MunionConfigManager.getInstance().setContext(c);
    }

    private static int find(String type, String name) {
        Context c = context != null ? context : MunionConfigManager.getInstance().getContext();
        if (c == null) {
            return 0;
        }
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    public static int getDrawableId(String name) {
        return find("drawable", name);
    }

    public static int getLayoutId(String name) {
        return find("layout", name);
    }

    public static int getDimenId(String name) {
        return find("dimen", name);
    }

    public static int getViewId(String name) {
        return find("id", name);
    }

    public static int getId(String name) {
        return getViewId(name);
    }
}
