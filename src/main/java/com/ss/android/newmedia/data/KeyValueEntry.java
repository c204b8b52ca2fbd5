/*
 * Mutable holder pairing a string key with a long value.
 */
package com.ss.android.newmedia.data;

public class KeyValueEntry
{
    public String key;
    public long value;
}
