/* Stand-in for the ad SDK's resource finder under the name ResourceFinder: ResourceLookup with getX method names. */
package com.umeng.common.ufp;

import android.content.Context;

/**
 * The same lookup as ResourceLookup, known to some callers as ResourceFinder with getLayout /
 * getDrawable / getId.
 */
public class ResourceFinder extends ResourceLookup {

    private ResourceFinder(Context context) {
        super(context);
    }

    public static ResourceFinder getInstance(Context context) {
        return new ResourceFinder(context);
    }

    public int getLayout(String name) {
        return layout(name);
    }

    public int getDrawable(String name) {
        return drawable(name);
    }

    public int getId(String name) {
        return id(name);
    }
}
