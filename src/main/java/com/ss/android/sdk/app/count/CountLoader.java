package com.ss.android.sdk.app.count;

/* SKELETON h6 */
public class CountLoader {
}
