package com.ss.android.sdk.activity.callback;

/* SKELETON h6 */
public interface FriendCountCallback {
}
