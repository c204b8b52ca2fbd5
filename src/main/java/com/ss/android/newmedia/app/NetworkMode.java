/*
 * Three constants, WIFI_ONLY, ALWAYS and NEVER, with no fields or methods.
 */
package com.ss.android.newmedia.app;

public enum NetworkMode {
    
    WIFI_ONLY,
    ALWAYS,
    NEVER;
}
