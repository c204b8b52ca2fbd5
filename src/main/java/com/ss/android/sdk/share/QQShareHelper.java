package com.ss.android.sdk.share;

/* SKELETON h6 */
public class QQShareHelper {
}
