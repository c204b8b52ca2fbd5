package com.ss.android.sdk.activity.friend;

/* SKELETON h6 */
public interface FriendChangeListener {
}
