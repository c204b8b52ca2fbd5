/*
 * Tracking record for a named view: creation time, a weak view reference, visibility, index
 * ranges, a label and a priority.
 */
package com.ss.android.sdk.app;

import java.lang.ref.WeakReference;

public class TrackedItem
{
    public final String           name;
    public final long             timestamp;
    public final WeakReference    view;
    public boolean         visible;
    public int             firstIndex;
    public int             lastIndex;
    public int             firstVisibleIndex;
    public int             lastVisibleIndex;
    public String          label;
    public int             priority;


    TrackedItem(String name, long when, WeakReference ref) {
        // All four indices start at -1, before any range is recorded.
        firstIndex = -1;
        lastIndex = -1;
        firstVisibleIndex = -1;
        lastVisibleIndex = -1;
        this.name = name;
        timestamp = when;
        view = ref;
    }
}
