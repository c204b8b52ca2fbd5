package com.ss.android.sdk.app.badge;

/* SKELETON h6 */
public class BadgeCounter {
}
