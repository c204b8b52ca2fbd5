package com.ss.android.sdk.app.ad;

/* SKELETON h6 */
public class AdCache {
}
