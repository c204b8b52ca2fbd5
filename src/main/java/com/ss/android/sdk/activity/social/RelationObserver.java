package com.ss.android.sdk.activity.social;

/* SKELETON h6 */
public interface RelationObserver {
}
