package com.ss.android.article.base.app;

import com.ss.android.sdk.feed.BaseItem;

/**
 * A user's profile: the base user item plus the followings (index), followers (count) and liked
 * media (kind) counts and the verification agency (label) and text (link).
 */
public class UserProfile extends BaseItem {
    public int count;
    public int index;
    public String label;
    public String link;
    public int kind;

    public UserProfile(long userId) {
        super(userId);
    }
}
