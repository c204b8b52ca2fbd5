package com.ss.android.sdk.app;

/* SKELETON h6 */
public class RelationLoader {
}
