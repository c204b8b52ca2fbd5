/* Stand-in for the ad SDK's obfuscated resource finder (com.umeng.common.ufp.c): ResourceLookup under one-letter names. */
package com.umeng.common.ufp;

import android.content.Context;

/**
 * ResourceLookup as the obfuscated callers know it: a(context) gives the finder, and
 * b = id, c = attr, d = drawable, e = dimen, g = layout, h = color.
 */
public class c extends ResourceLookup {

    private c(Context context) {
        super(context);
    }

    public static c a(Context context) {
        return new c(context);
    }

    public int b(String name) {
        return id(name);
    }

    public int c(String name) {
        return attr(name);
    }

    public int d(String name) {
        return drawable(name);
    }

    public int e(String name) {
        return dimen(name);
    }

    public int g(String name) {
        return layout(name);
    }

    public int h(String name) {
        return color(name);
    }
}
