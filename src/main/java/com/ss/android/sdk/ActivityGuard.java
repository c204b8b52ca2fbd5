package com.ss.android.sdk;

/* SKELETON h6 */
public class ActivityGuard {
}
