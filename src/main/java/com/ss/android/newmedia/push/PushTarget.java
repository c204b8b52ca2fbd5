/*
 * Describes a push target by numeric id, name and enabled flag.
 */
package com.ss.android.newmedia.push;

public interface PushTarget {
    long getId();

    String getName();

    boolean isEnabled();
}
