package com.ss.android.sdk.activity.social;

/**
 * Told when the user follows or unfollows someone, with the new number of followings; a friend
 * screen also takes its list's empty state and extra (unread) count through it.
 */
public interface RelationObserver {
    void onRelationChanged(int followingCount);

    void onLoadEmpty(boolean empty, int total);

    void onExtraCount(int count);
}
